package com.rallevio.japanessbasic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.MenuVo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app as Android would. It gives the app its data folder, starts
 * MainAct, prints the home grid and writes the screen to target/main.png. Not part of the plain
 * test run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        DatabaseHelper.dbFilePath = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/database/";

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_subject);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MenuVo menuVo = (MenuVo) grid.getAdapter().getItem(i);
            System.out.println(menuVo.name + "\t" + menuVo.count);
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "main.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DatabaseHelper.closeDatabase();
    }
}
