package com.rallevio.japanessbasic;

import com.rallevio.japanessbasic.helper.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every test keeps the app's database in a folder of its own and closes it after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointDatabaseAtTemporaryFolder() {
        DatabaseHelper.dbFilePath = folder.getRoot().getPath() + "/";
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.closeDatabase();
    }
}
