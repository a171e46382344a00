/*
 * Edits or creates one vocabulary entry holding Japanese text, Korean text and a description.
 * onCreate reads the "ID" extra and, when it is not -1, loads that entry through DatabaseHelper
 * and fills the three fields from it. On a Save click the fields are checked, then the loaded
 * object is updated or a new one is inserted, RESULT_OK goes back to the caller and the screen
 * closes. Cancel, the Up arrow and Back all leave without saving.
 */
package com.rallevio.japanessbasic;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.LanguageVo;

public class DataAct extends BaseAct implements View.OnClickListener{

	EditText etJapaness;
	EditText etKorean;
	EditText etDescription;

	TextView tvCancel;
	TextView tvSave;

	/**
	 * Entry being edited. It stays null for a new entry, or when nothing is loaded for the given
	 * ID, and Save then inserts instead of updating.
	 */
	LanguageVo currJapanessVo;

	long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF081F2F));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// -1 is the default when the caller passes no ID, and it marks a new entry.
		id = getIntent().getLongExtra("ID", -1);

		if (id != -1) {
			currJapanessVo = DatabaseHelper.selectEnglish(id);
		}

		etJapaness = (EditText) findViewById(R.id.et_japaness);
		etKorean = (EditText) findViewById(R.id.et_korean);
		etDescription = (EditText) findViewById(R.id.et_description);

		if (currJapanessVo != null) {
			etJapaness.setText(currJapanessVo.japaness);
			etKorean.setText(currJapanessVo.korean);
			etDescription.setText(currJapanessVo.description);
		}

		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);

		tvSave = (TextView) findViewById(R.id.tv_save);
		tvSave.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up arrow acts like Back, and the call still falls through to the superclass below.
		case android.R.id.home:
			onBackPressed();
			break;
		default :
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(tvCancel)) {
			onBackPressed();
		} else if (v.equals(tvSave)) {
			// Japanese text is trimmed before the empty check, which keeps the substring(0, 1)
			// below in range. Korean is rejected only when fully empty, so a field of spaces
			// passes.
			if ("".equals(etJapaness.getText().toString().trim())) {
				Toast.makeText(this, getText(R.string.msg_input_japaness), Toast.LENGTH_LONG).show();
				return ;
			} else if ("".equals(etKorean.getText().toString())) {
				Toast.makeText(this, getText(R.string.msg_input_korean), Toast.LENGTH_LONG).show();
				return ;
			}
			
			// A new entry's type is the first non-blank character, upper-cased: "  abc" gives "A".
			// An edited entry keeps its type. The text saved below keeps its original spacing.
			String type = etJapaness.getText().toString().trim().substring(0, 1).toUpperCase();
			String japaness = etJapaness.getText().toString();
			String korean = etKorean.getText().toString();
			String description = etDescription.getText().toString();

			if (currJapanessVo != null) {
				currJapanessVo.japaness = japaness;
				currJapanessVo.korean = korean;
				currJapanessVo.description = description;

				// The loaded object is changed in place, so its id and other fields pass through
				// to the update unchanged.
				DatabaseHelper.updateEnglish(currJapanessVo);
			} else {
				currJapanessVo = new LanguageVo(-1, type, "N", japaness, korean, description, "");

				DatabaseHelper.insertEnglish(currJapanessVo);
			}

			setResult(RESULT_OK, new Intent());

			finish();
		}
	}

}
