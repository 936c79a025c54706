/*
 * Ad settings screen that shows the user's chosen ad types and network preference, opens the
 * network picker and an explanation page, and submits a new set of types. Chosen types live in
 * selectedTypes as id to name. The category list is fetched from AdApi when empty and then reused
 * for the selection dialog. The network choice is kept in the netSelect preferences and re-read
 * for display after the picker returns.
 */
package com.ks.www;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.util.FileNameUtil;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.api.AppSettings;
import com.ks.service.api.UserService;
import com.ks.service.db.EntityDao;
import com.ks.www.dialog.HobbyDialog;
import com.ks.www.entity.OptionEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告设置
 * 
 */
public class AdSettingActivity extends GezitechActivity implements View.OnClickListener {

	private Button backButton;
	AdSettingActivity activity = this;
	private RelativeLayout typeLayout;
	private RelativeLayout threeLayout;
	private TextView netText;

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_guanggao_shezhi);
		super.onCreate(savedInstanceState);

		user = GezitechService.getInstance().getCurrentUser();
		initViews();
	}

	TextView typeText;
	/**
	 * Maps each type id, as a string, to its name. Being a HashMap, its iteration order, not the
	 * query order, sets the order shown on screen.
	 */
	HashMap<String, String> selectedTypes = new HashMap<String, String>();

	private void initViews() {
		typeLayout = (RelativeLayout) findViewById(R.id.guanggaoshezhi_type);
		typeLayout.setOnClickListener(activity);
		typeText = (TextView) findViewById(R.id.ed_guanggaoshenghuo);

		threeLayout = (RelativeLayout) findViewById(R.id.guanggaoshezhi_three);
		threeLayout.setOnClickListener(activity);

		backButton = (Button) findViewById(R.id.guanggaoshezhi_back);
		backButton.setOnClickListener(activity);

		RelativeLayout updateLayout = (RelativeLayout) findViewById(R.id.guanggaoshezhi_updatetime);
		updateLayout.setOnClickListener(activity);

		netText = (TextView) findViewById(R.id.ed_guanggaoxiazaishezhi);
		netText.setText(getNetText()); // 设置网络

		// Looks up the names of the user's type ids; toIdList keeps only numeric ids in the IN
		// clause.
		ArrayList<OptionEntity> options = new EntityDao<OptionEntity>(OptionEntity.class).query(
				"type='adType' and id in(" + toIdList(user.typeids) + ")", 100000, "id");

		// 广告类型
		if (options != null && options.size() > 0) {
			for (int i = 0; i < options.size(); i++) {
				OptionEntity option = options.get(i);
				activity.selectedTypes.put(option.id + "", option.name);
			}
			String[] typeArray = activity.selectedTypes.values().toArray(new String[0]);
			typeText.setText(FileNameUtil.join(typeArray, ","));
		}
	}

	/**
	 * Turns a comma list into clean numeric ids: " 3, x,,12 " gives "3,12", "007" gives "7", and
	 * null or nothing numeric gives "".
	 */
	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (String part : ids.split(",")) {
				String p = part.trim();
				if (p.length() == 0) {
					continue;
				}
				try {
					long id = Long.parseLong(p);
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(id);
				} catch (NumberFormatException e) {
					// 忽略非数字的类型编号
				}
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.guanggaoshezhi_back:
			this.finish();
			break;
		case R.id.guanggaoshezhi_type:
			loadCategories();
			break;
		case R.id.guanggaoshezhi_three:
			Intent intent = new Intent(this, AdDownLoadActivity.class);
			activity.startActivityForResult(intent, 100);
			break;
		case R.id.guanggaoshezhi_updatetime:
			Intent updateIntent = new Intent(this, CommonActivity.class);
			updateIntent.putExtra("title", "广告更新时段");
			updateIntent.putExtra("content", AppSettings.getInstance().getValue("renewalexplain"));
			// Both screens use request code 100. CommonActivity sets no result, so data arrives
			// null and onActivityResult changes nothing.
			activity.startActivityForResult(updateIntent, 100);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 100:
			// Data is null when the picker is closed with its back button, so the stored choice is
			// kept. A missing state extra reads as 0, meaning all networks.
			if (data != null) {
				Bundle bundle = data.getExtras();
				saveNetSelect(bundle.getInt("state"));
				netText.setText(getNetText());
			}
			break;

		default:
			break;
		}
	}

	public void saveNetSelect(int index) {

		SharedPreferences share = activity.getSharedPreferences("netSelect", 0);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("net_select_index", index);

		// commit writes synchronously, so the getNetText call right after it reads the new value.
		editor.commit();

	}

	public String getNetText() {

		// 检索预存数据
		SharedPreferences share = activity.getSharedPreferences("netSelect", 0);
		int position = share.getInt("net_select_index", 0);
		// Same index mapping as AdDownLoadActivity: 2 is wifi, 1 is 3G, and any other value is all
		// networks.
		if (position == 2) {
			return "wifi";
		} else if (position == 1) {
			return "3G网络";
		} else {
			return "所有网络";
		}
	}

	private void loadCategories() {
		// categories is filled elsewhere. While it is empty, each tap requests page 1 of up to
		// 10000 types by ctime descending, behind a loading dialog.
		if (categories.size() > 0) {
			showCategoryDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			AdApi.getInstance().requestAdTypes(// 获取广告类型
					1, "ctime", "desc", 10000, new AdSettingCallback(this));
		}
	}

	// 加载所有的广告类型
	ArrayList<Item> categories = new ArrayList<Item>();

	final void showCategoryDialog() {
		HobbyDialog dlg = new HobbyDialog(activity, R.style.dialog_load1, categories, "选择类别",
				selectedTypes, false);
		dlg.setConfirmListener(new AdSettingMapCallback(this));
	}

	final void submitSelectedTypes() {
		String[] idstr = selectedTypes.keySet().toArray(new String[0]);
		final String typeIds = FileNameUtil.join(idstr, ",");
		// With no selected ids, nothing is sent and no dialog appears. Otherwise the joined ids
		// also go to the save callback.
		if (idstr.length > 0) {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().likeAdvType(typeIds, new AdSettingSaveCallback(this, typeIds));
		}
	}

}
