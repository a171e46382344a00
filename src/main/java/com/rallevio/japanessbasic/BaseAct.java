/*
 * Base activity that passes each resume, pause and destroy lifecycle event to ADHelper, always
 * calling it before the matching superclass handler.
 */
package com.rallevio.japanessbasic;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.japanessbasic.helper.ADHelper;

public class BaseAct extends AppCompatActivity {

    @Override
    protected void onResume() {
        ADHelper.adfitResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ADHelper.adfitPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ADHelper.adfitDestroy(this);
        super.onDestroy();
    }
}
