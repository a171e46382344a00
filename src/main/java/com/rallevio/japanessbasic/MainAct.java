/*
 * Home screen that shows the subject menu from SideMenuHelper as a grid of icons with count
 * badges. Tapping the chatbot item opens ChatAct, and any other item opens SubjectAct with its
 * type and name as extras. onCreate sets up ads and the database before any data is read. Each
 * onResume refreshes the bookmark item's count from the database, so changes made on other screens
 * appear on return. Back asks for confirmation in a dialog that shows the rectangle ad, and ends
 * the process on yes.
 */
package com.rallevio.japanessbasic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevio.japanessbasic.helper.ADHelper;
import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.helper.SideMenuHelper;
import com.rallevio.japanessbasic.vo.MenuVo;

import java.util.ArrayList;

public class MainAct extends BaseAct {

	GridView gvSubject;

	ArrayList<MenuVo> menuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ADHelper.runAD(this);
		ADHelper.initRectangleAd(this);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF081F2F));

		// Runs here, before the first onResume queries the bookmark count.
		DatabaseHelper.createDatabase(this);

		menuList = SideMenuHelper.getMenuList(this);

		gvSubject = (GridView) findViewById(R.id.gv_subject);
		gvSubject.setAdapter(new MenuAdapter(this, 0, menuList));
		gvSubject.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuVo menuVo = menuList.get(position);

				if (SideMenuHelper.TYPE_CHATBOT.equals(menuVo.type)) {
					Intent intent = new Intent(MainAct.this, ChatAct.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MainAct.this, SubjectAct.class);
					intent.putExtra("TYPE", menuVo.type);
					intent.putExtra("NAME", menuVo.name);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_tts :
				Intent intent = new Intent();
				// Opens the system text-to-speech settings screen by its action string, and
				// NEW_TASK starts it in its own task.
				intent.setAction("com.android.settings.TTS_SETTINGS");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			default :
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public class MenuAdapter extends ArrayAdapter<MenuVo> {
		/**
		 * Same list object as menuList, so counts changed in onResume show up after
		 * notifyDataSetChanged.
		 */
		private ArrayList<MenuVo> items;

		public MenuAdapter(Context context, int textViewResourceId, ArrayList<MenuVo> listItems) {
			super(context, textViewResourceId, listItems);
			this.items = listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when given, and a new row is inflated only when convertView
			// is null. Every field is rebound either way.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.main_menu_items, null);
			}
			MenuVo menuVo = items.get(position);

			ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			ivIcon.setImageResource(menuVo.icon);

			TextView tvName = (TextView)convertView.findViewById(R.id.tv_name);
			tvName.setText(menuVo.name);

			TextView tvCount = (TextView)convertView.findViewById(R.id.tv_count);
			tvCount.setText(String.valueOf(menuVo.count));
			// A zero count hides the badge. The visible branch is needed because a recycled row
			// may have been hidden before.
			if (menuVo.count == 0) {
				tvCount.setVisibility(View.GONE);
			} else {
				tvCount.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setMessage(getString(R.string.msg_exit));
		dlg.setView(ADHelper.getRectangleAd(MainAct.this));
		dlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dlg.setPositiveButton(getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Ends the whole process rather than just finishing this activity.
				System.exit(0);
			}
		});
		dlg.show();
	}

	@Override
	protected void onResume() {

		int countForBookmark = DatabaseHelper.selectDataCountForBookmark();

		// Only the first bookmark menu item is updated, and then the loop stops. With no bookmark
		// item nothing changes.
		for (MenuVo menuVo : menuList) {
			if (SideMenuHelper.TYPE_BOOKMARK.equals(menuVo.type)) {
				menuVo.count = countForBookmark;

				((MenuAdapter)gvSubject.getAdapter()).notifyDataSetChanged();
				break;
			}
		}

		super.onResume();
	}
}
