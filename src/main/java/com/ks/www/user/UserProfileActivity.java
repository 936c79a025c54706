/*
 * Shows and edits the current user's profile. onCreate takes the user from GezitechService and
 * builds a date picker; initViews then fills every field. Stored option ids are looked up in the
 * local option table to seed one selection map per field, and listeners are attached. Text fields
 * write straight into the shared user through watchers. Option fields open an OptionDialog once
 * their choice list has entries, or otherwise request the list from UserService first, and their
 * callbacks update the map, the user and the label. Submitting sends the user, minus record and
 * session keys, to updateUserInfo, and ProfileSaveCallback saves it locally.
 */
package com.ks.www.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.util.FileNameUtil;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.UserService;
import com.ks.service.db.EntityDao;
import com.ks.www.R;
import com.ks.www.dialog.OptionDialog;
import com.ks.www.entity.OptionEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class UserProfileActivity extends GezitechActivity implements View.OnClickListener {
	/**
	 * Self-reference that the helper listener and callback classes use to reach members such as
	 * Toast, finish and cityMap as activity.activity.
	 */
	UserProfileActivity activity = this;

	/**
	 * Top-level cities, filled by CityListCallback; while it is empty, each tap on the area row
	 * requests it again.
	 */
	ArrayList<Item> cityList = new ArrayList<Item>();
	/**
	 * Choice lists for the pickers; an empty list makes the next tap on that field request it from
	 * UserService instead of opening the dialog.
	 */
	ArrayList<Item> hobbyList = new ArrayList<Item>();
	ArrayList<Item> educationList = new ArrayList<Item>();
	/**
	 * Two fixed choices built in initViews with ids 1 and 2, which line up with how updateSexText
	 * labels user.sex.
	 */
	private ArrayList<Item> sexList = new ArrayList<Item>();
	ArrayList<Item> incomeList = new ArrayList<Item>();
	ArrayList<Item> industryList = new ArrayList<Item>();
	ArrayList<Item> positionList = new ArrayList<Item>();
	/**
	 * Current selection per picker, keyed by option id as a string with the display name as value.
	 * Each map is handed to OptionDialog as the preselection, and the update*Text methods join its
	 * values for the label. cityMap holds whichever of city or area was chosen last.
	 */
	HashMap<String, String> cityMap = new HashMap<String, String>();
	HashMap<String, String> industryMap = new HashMap<String, String>();
	HashMap<String, String> positionMap = new HashMap<String, String>();
	HashMap<String, String> incomeMap = new HashMap<String, String>();
	HashMap<String, String> hobbyMap = new HashMap<String, String>();
	HashMap<String, String> educationMap = new HashMap<String, String>();
	/**
	 * Reads the locally stored option table; created in initViews and also queried by
	 * CitySelectListener.
	 */
	EntityDao<OptionEntity> dao;
	User user;

	/**
	 * Date the picker uses, seeded with today in onCreate; birthMonth is 0-based, as Calendar and
	 * DatePickerDialog count months.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;
	DatePickerDialog datePicker;
	private DatePickerDialog.OnDateSetListener dateSetListener = new ProfileDateSetListener(
			this);

	private Button submitButton;
	private Button backButton;
	private Button modifyButton;
	private OptionDialog optionDialog;

	private TextView incomeText;
	private TextView educationText;
	private TextView positionText;
	private TextView industryText;
	private TextView hobbyText;
	private TextView sexText;
	private TextView birthdayText;
	private TextView areaText;

	EditText officeAddressEdit;
	EditText addressEdit;
	EditText phoneEdit;
	EditText ageEdit;
	EditText nameEdit;

	private ImageView carIcon;
	private TextView carText;
	private ImageView fertilityIcon;
	private TextView fertilityText;
	private ImageView marriageIcon;
	private TextView marriageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_data);

		super.onCreate(savedInstanceState);

		// The returned user is the object that watchers, toggles and picker callbacks edit in
		// place until it is saved.
		user = GezitechService.getInstance().getCurrentUser();
		Calendar calendar = Calendar.getInstance();
		birthYear = calendar.get(Calendar.YEAR);
		birthMonth = calendar.get(Calendar.MONTH);
		birthDay = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker opens on today's date, not on the saved birthday shown in the label.
		datePicker = new DatePickerDialog(this, dateSetListener, birthYear,
				birthMonth, birthDay);

		initViews();

	}

	/**
	 * Formats the picker date as year-month-day, adding one to the 0-based month and zero-padding
	 * both parts, so month 0 and day 5 give "-01-05". The label text is then copied into
	 * user.birthday.
	 */
	final void updateBirthdayText() {
		birthdayText.setText(""
				+ birthYear
				+ "-"
				+ ((birthMonth + 1 < 10) ? "0" + (birthMonth + 1)
						: (birthMonth + 1)) + "-"
				+ ((birthDay < 10) ? ("0" + birthDay) : (birthDay)));
		user.birthday = birthdayText.getText().toString();
	}

	/**
	 * Finds each view, fills it from the user and attaches listeners. Each text watcher is added
	 * after its setText call, so the initial fill does not pass through the watchers.
	 */
	public void initViews() {

		submitButton = (Button) findViewById(R.id.personal_tijiao);
		submitButton.setOnClickListener(activity);

		backButton = (Button) findViewById(R.id.personal_back);
		backButton.setOnClickListener(activity);

		modifyButton = (Button) findViewById(R.id.bt_modify);
		modifyButton.setOnClickListener(activity);

		nameEdit = (EditText) findViewById(R.id.ed_personalxingming);
		nameEdit.setText((FileNameUtil.isEmpty(user.nickname) ? "" : user.nickname));
		nameEdit.addTextChangedListener(new NicknameWatcher(this));

		sexText = (TextView) findViewById(R.id.ed_personalsex);
		sexText.setOnClickListener(this);
		updateSexText();

		// Sex options are appended on every call, so initViews has to run once per activity
		// instance or the list gets duplicates.
		OptionEntity man = new OptionEntity();
		man.name = "男";
		man.id = 1L;
		sexList.add(man);

		OptionEntity woman = new OptionEntity();
		woman.name = "女";
		woman.id = 2L;
		sexList.add(woman);

		dao = new EntityDao<OptionEntity>(OptionEntity.class);
		// Each stored id is looked up with its option type, and at most one row is read. When no
		// row matches, the map stays empty and the label shows its prompt.
		ArrayList<OptionEntity> educations = dao.query("type='usereducation'"
				+ " and id=" + user.education, 1, "id");
		if (educations != null && educations.size() > 0) {
			OptionEntity education = educations.get(0);
			educationMap.put(education.id + "", education.name);
		}

		ArrayList<OptionEntity> incomes = dao.query("type='usersalary'" + " and id="
				+ user.income, 1, "id");
		if (incomes != null && incomes.size() > 0) {
			OptionEntity income = incomes.get(0);
			incomeMap.put(income.id + "", income.name);
		}

		ArrayList<OptionEntity> industries = dao.query("type='userindustry'"
				+ " and id=" + user.industry, 1, "id");
		if (industries != null && industries.size() > 0) {
			OptionEntity industry = industries.get(0);
			industryMap.put(industry.id + "", industry.name);
		}

		ArrayList<OptionEntity> positions = dao.query("type='userposition'"
				+ " and id=" + user.job, 1, "id");
		if (positions != null && positions.size() > 0) {
			OptionEntity position = positions.get(0);
			positionMap.put(position.id + "", position.name);
		}

		// Only rows of type 'getcity' are matched here, so the area label is seeded only when
		// user.cityid names a stored city.
		ArrayList<OptionEntity> cities = dao.query(
				"type='getcity'" + " and id=" + user.cityid, 1, "id");
		if (cities != null && cities.size() > 0) {
			OptionEntity city = cities.get(0);
			cityMap.put(city.id + "", city.name);
		}

		// user.hobby goes inside an SQL IN list, so it must hold comma-separated ids; up to 10000
		// matching rows fill hobbyMap.
		ArrayList<OptionEntity> selectedHobbies = dao.query(
				"type='userinterest' and id in(" + user.hobby + ")", 10000,
				"id");
		if (selectedHobbies != null && selectedHobbies.size() > 0) {
			for (int i = 0; i < selectedHobbies.size(); i++) {
				OptionEntity hobby = selectedHobbies.get(i);
				hobbyMap.put(hobby.id + "", hobby.name);
			}
		}

		ageEdit = (EditText) findViewById(R.id.ed_personalage);
		// Age 0 means unset and shows as an empty field, the same rule AgeWatcher applies in
		// reverse.
		ageEdit.setText((user.age == 0 ? "" : (user.age + "")));
		ageEdit.addTextChangedListener(new AgeWatcher(this));

		RelativeLayout birthdayLayout = (RelativeLayout) findViewById(R.id.personal_birthday);
		birthdayLayout.setOnClickListener(new BirthdayClickListener(this));

		birthdayText = (TextView) findViewById(R.id.ed_personalbirthday);
		// The label shows the saved birthday text as is; it changes only through
		// updateBirthdayText.
		birthdayText
				.setText((FileNameUtil.isEmpty(user.birthday) ? "" : user.birthday));

		marriageIcon = (ImageView) findViewById(R.id.IV_personalhunyin);
		marriageText = (TextView) findViewById(R.id.ed_personalhunyin);
		marriageIcon.setOnClickListener(this);
		updateMarriageView();

		fertilityIcon = (ImageView) findViewById(R.id.IV_personalshengyu);
		fertilityText = (TextView) findViewById(R.id.ed_personalshengyu);
		fertilityIcon.setOnClickListener(this);
		updateFertilityView();

		carIcon = (ImageView) findViewById(R.id.IV_personalgouche);
		carText = (TextView) findViewById(R.id.ed_personalgouche);
		carIcon.setOnClickListener(this);
		updateCarView();

		educationText = (TextView) findViewById(R.id.ed_personalxueli);
		educationText.setOnClickListener(this);
		updateEducationText();

		incomeText = (TextView) findViewById(R.id.ed_personalshouru);
		incomeText.setOnClickListener(this);
		updateIncomeText();

		industryText = (TextView) findViewById(R.id.ed_personalhangye);
		industryText.setOnClickListener(this);
		updateIndustryText();

		positionText = (TextView) findViewById(R.id.ed_personalzhiwei);
		positionText.setOnClickListener(this);
		updatePositionText();

		phoneEdit = (EditText) findViewById(R.id.ed_personalshoujihaoma);
		phoneEdit
				.setText((FileNameUtil.isEmpty(user.phone) ? "" : user.phone));
		phoneEdit.addTextChangedListener(new PhoneWatcher(this));

		addressEdit = (EditText) findViewById(R.id.ed_personalzhuzhi);
		addressEdit.setText((FileNameUtil.isEmpty(user.address) ? ""
				: user.address));
		addressEdit.addTextChangedListener(new AddressWatcher(this));

		areaText = (TextView) findViewById(R.id.ed_personaldiqu);
		areaText.setOnClickListener(this);
		updateAreaText();

		officeAddressEdit = (EditText) findViewById(R.id.ed_personalbangong);
		officeAddressEdit.setText((FileNameUtil.isEmpty(user.officeaddress) ? ""
				: user.officeaddress));
		officeAddressEdit
				.addTextChangedListener(new OfficeAddressWatcher(this));

		hobbyText = (TextView) findViewById(R.id.ed_personalaihao);
		hobbyText.setOnClickListener(this);
		updateHobbyText();

	}

	@Override
	public void onClick(View v) {
		// Routes taps from every view registered with this activity; ids without a case are
		// ignored.
		switch (v.getId()) {
		case R.id.ed_personalxueli:
			onEducationClick();
			break;
		case R.id.ed_personalhangye:
			onIndustryClick();
			break;
		case R.id.ed_personalzhiwei:
			onPositionClick();
			break;
		case R.id.ed_personalshouru:
			onIncomeClick();
			break;
		// Each of these three icons toggles its field between 1 and 2; any other value, such as 0
		// for unset, becomes 1 on the first tap.
		case R.id.IV_personalhunyin:
			if (user.marriage == 1) {
				user.marriage = 2;
			} else {
				user.marriage = 1;
			}
			updateMarriageView();
			break;
		case R.id.IV_personalshengyu:
			if (user.fertility == 1) {
				user.fertility = 2;
			} else {
				user.fertility = 1;
			}
			updateFertilityView();
			break;
		case R.id.IV_personalgouche:
			if (user.buycar == 1) {
				user.buycar = 2;
			} else {
				user.buycar = 1;
			}
			updateCarView();
			break;
		case R.id.personal_back:
			finish();
			break;
		case R.id.ed_personalaihao:
			onHobbyClick();
			break;
		case R.id.ed_personalsex:
			onSexClick();
			break;
		case R.id.personal_tijiao:
			saveProfile();
			break;
		case R.id.bt_modify:
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.ed_personaldiqu:
			onAreaClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the selected names with commas; HashMap order means the names need not follow id or
	 * selection order.
	 */
	final void updateHobbyText() {
		if (hobbyMap.size() == 0) {
			hobbyText.setText("请选择爱好");
		} else {
			String[] hobbies = hobbyMap.values().toArray(new String[0]);
			hobbyText.setText(FileNameUtil.join(hobbies, ","));
		}
	}

	/**
	 * Opens the picker directly once hobbyList has entries; otherwise it shows a loading dialog
	 * and asks UserService for the list, with the reply going to UserProfileRequestCallback.
	 */
	private void onHobbyClick() {
		if (hobbyList.size() > 0) {
			showHobbyDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().getUserInterest(
					new UserProfileRequestCallback(this));
		}
	}

	/**
	 * The last flag, singleChoice, is false for hobbies and true for every other picker, so only
	 * hobbies allow several choices.
	 */
	final void showHobbyDialog() {
		// hobbyMap itself is passed as the preselection, so the dialog starts from the current
		// choices.
		new OptionDialog(activity,
				R.style.dialog_load1, hobbyList, "选择爱好", hobbyMap, false)
				.setOnSelectedListener(new HobbyOptionCallback(this));
	}

	final void updateEducationText() {
		if (activity.educationMap.size() == 0) {
			educationText.setText("请选择学历");
		} else {
			String[] educations = activity.educationMap.values().toArray(
					new String[0]);
			educationText.setText(FileNameUtil.join(educations, ","));
		}
	}

	/**
	 * Same pattern as onHobbyClick: the education list is requested when empty, with the reply
	 * going to ProfileTypeListCallback.
	 */
	private void onEducationClick() {
		if (educationList.size() > 0) {
			showEducationDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().getUserEducation(
					new ProfileTypeListCallback(this));
		}
	}

	
	final void showEducationDialog() {
		new OptionDialog(
				activity, R.style.dialog_load1, educationList, "选择学历",
				educationMap, true)
				.setOnSelectedListener(new EducationOptionCallback(this));
	}

	/**
	 * 0 shows the prompt, 1 shows 男, and every other value shows 女.
	 */
	final void updateSexText() {
		if (user.sex == 0) {
			sexText.setText("请选择性别");
		} else if (user.sex == 1) {
			sexText.setText("男");
		} else {
			sexText.setText("女");
		}
	}

	/**
	 * Builds a one-entry preselection from user.sex instead of keeping a map field; with sex 0 the
	 * key is "0", which matches neither option id.
	 */
	private void onSexClick() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (user.sex == 0) {
			map.put(user.sex + "", "请选择性别");
		} else if (user.sex == 1) {
			map.put(user.sex + "", "男");
		} else {
			map.put(user.sex + "", "女");
		}
		new OptionDialog(activity,
				R.style.dialog_load1, sexList, "选择性别", map, true)
				.setOnSelectedListener(new SexOptionCallback(this));
	}

	final void updateIncomeText() {
		if (activity.incomeMap.size() == 0) {
			incomeText.setText("请选择收入状况");
		} else {
			String[] incomes = incomeMap.values().toArray(new String[0]);
			incomeText.setText(FileNameUtil.join(incomes, ","));
		}
	}

	/**
	 * Requests the salary list when it is empty, with the reply going to ProfileTagListCallback;
	 * otherwise the income picker opens at once.
	 */
	private void onIncomeClick() {
		if (incomeList.size() > 0) {
			showIncomeDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().getUserSalary(
					new ProfileTagListCallback(this));
		}
	}

	final void showIncomeDialog() {
		new OptionDialog(
				activity, R.style.dialog_load1, incomeList, "选择收入情况",
				incomeMap, true)
				.setOnSelectedListener(new IncomeOptionCallback(this));
	}

	final void updateIndustryText() {
		if (activity.industryMap.size() == 0) {
			industryText.setText("请选择行业");
		} else {
			String[] industries = industryMap.values().toArray(new String[0]);
			industryText.setText(FileNameUtil.join(industries, ","));
		}
	}

	/**
	 * Requests the industry list when it is empty, with the reply going to
	 * ProfileCategoryListCallback.
	 */
	private void onIndustryClick() {
		if (industryList.size() > 0) {
			showIndustryDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().getUserIndustry(
					new ProfileCategoryListCallback(this));
		}
	}

	
	final void showIndustryDialog() {
		new OptionDialog(
				activity, R.style.dialog_load1, industryList, "选择行业",
				industryMap, true)
				.setOnSelectedListener(new IndustryOptionCallback(
				this));
	}

	final void updatePositionText() {
		if (activity.positionMap.size() == 0) {
			positionText.setText("请选择职位");
		} else {
			String[] positions = positionMap.values().toArray(new String[0]);
			positionText.setText(FileNameUtil.join(positions, ","));
		}
	}

	/**
	 * Requests the position list when it is empty, with the reply going to
	 * ProfileLevelListCallback.
	 */
	private void onPositionClick() {
		if (positionList.size() > 0) {
			showPositionDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().getUserPosition(
					new ProfileLevelListCallback(this));
		}
	}

	final void showPositionDialog() {
		new OptionDialog(
				activity, R.style.dialog_load1, positionList, "选择职位",
				positionMap, true)
				.setOnSelectedListener(new JobOptionCallback(this));
	}

	/**
	 * Shows the name of the city or area currently in cityMap, or the prompt when nothing is
	 * selected.
	 */
	final void updateAreaText() {
		if (activity.cityMap.size() == 0) {
			areaText.setText("请选择地区");
		} else {
			String[] cityNames = cityMap.values().toArray(new String[0]);
			areaText.setText(FileNameUtil.join(cityNames, ","));
		}
	}

	/**
	 * Passes 0 to getCities for the top-level list, while CitySelectListener passes a city's id to
	 * load the areas below it.
	 */
	private void onAreaClick() {
		if (cityList.size() > 0) {
			showCityDialog();
		} else {
			GezitechAlertDialog.loadDialog(activity);
			UserService.getInstance().getCities(0,
					new CityListCallback(this));
		}
	}

	/**
	 * First step of the area choice: CitySelectListener may follow it with showAreaDialog once
	 * that city's areas arrive.
	 */
	final void showCityDialog() {
		new OptionDialog(
				activity, R.style.dialog_load1, cityList, "选择城市", cityMap, true)
				.setOnSelectedListener(new CitySelectListener(
				this));
	}

	// Lets the user pick one of the areas loaded for the selected city.
	final void showAreaDialog(ArrayList<Item> areas) {
		new OptionDialog(activity,
				R.style.dialog_load1, areas, "选择地区", cityMap, true)
				.setOnSelectedListener(new RegionSelectListener(this));
	}

	/**
	 * 2 and 1 pick their own icon and label; any other value, such as 0, shows the "no" icon with
	 * 未设置. The fertility and car views below follow the same rule.
	 */
	private void updateMarriageView() {
		if (user.marriage == 2) {
			marriageIcon.setBackgroundResource(R.drawable.no);
			marriageText.setText("未婚");
		} else if (user.marriage == 1) {
			marriageIcon.setBackgroundResource(R.drawable.yes);
			marriageText.setText("已婚");
		} else {
			marriageIcon.setBackgroundResource(R.drawable.no);
			marriageText.setText("未设置");
		}
	}

	private void updateFertilityView() {
		if (user.fertility == 2) {
			fertilityIcon.setBackgroundResource(R.drawable.no);
			fertilityText.setText("未生育");
		} else if (user.fertility == 1) {
			fertilityIcon.setBackgroundResource(R.drawable.yes);
			fertilityText.setText("已生育");
		} else {
			fertilityIcon.setBackgroundResource(R.drawable.no);
			fertilityText.setText("未设置");
		}
	}

	private void updateCarView() {
		if (user.buycar == 2) {
			carIcon.setBackgroundResource(R.drawable.no);
			carText.setText("未购车");
		} else if (user.buycar == 1) {
			carIcon.setBackgroundResource(R.drawable.yes);
			carText.setText("已购车");
		} else {
			carIcon.setBackgroundResource(R.drawable.no);
			carText.setText("未设置");
		}
	}

	/**
	 * Builds the request from every user field, then drops record, identity, balance and token
	 * keys, so updateUserInfo receives only profile data. Watchers and pickers have already
	 * written the edits into user.
	 */
	private void saveProfile() {
		RequestParams params = user.asRequestParamsArray();
		// 塞之前最好把不用的都拿掉
		params.remove("ctime");
		params.remove("utime");
		params.remove("groupId");
		params.remove("id");
		params.remove("username");
		params.remove("money");
		params.remove("access_token");
		params.remove("expires_in");

		// The loading dialog stays up while the request runs; ProfileSaveCallback handles the
		// reply.
		GezitechAlertDialog.loadDialog(activity);
		UserService.getInstance().updateUserInfo(params,
				new ProfileSaveCallback(this));
	}
}
