/*
 * Runs the screen where a user applies for talent status and, once approved, edits that profile.
 * onCreate lays out the views, then initView wires the picker fields and grids, and initData asks
 * the presenter for districts, programme types, durations, prices, nations, the user record and
 * the album. Each answer comes back through a view callback that stores the data, fills fields and
 * builds the matching popup or picker. A chosen option is kept as display text in a field and as
 * its key in that field's View tag, and submittegle reads those tags to build the maps it sends.
 * The shared currentApproved string, set by loadInfoSuccess and showQueryApplyInfo, decides
 * whether submit applies or modifies, whether tapping the ID card picks or only previews, and a
 * flag passed to the photo and video grids.
 */
package cn.ixrario.com.youle.daren;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.business.baseui.BaseMvpNormalActivity;
import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.business.bean.response.home.LeTalent;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.business.bean.response.home.TableModel;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.DateUtil;
import cn.ixrario.com.tview.fullmanager.FullyGridLayoutManager;
import cn.ixrario.com.tview.pickerview.OptionsPickerView;
import cn.ixrario.com.tview.pickerview.builder.OptionsPickerBuilder;
import cn.ixrario.com.tview.pickerview.builder.TimePickerBuilder;
import cn.ixrario.com.tview.pickerview.listener.OnOptionsSelectListener;
import cn.ixrario.com.tview.pickerview.listener.OnTimeSelectListener;
import cn.ixrario.com.tview.popupmenu.CommonPopupWindow;
import cn.ixrario.com.tview.popupmenu.PopupModel;
import cn.ixrario.com.tview.titlebar.TitleBar;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.adapter.ApplyAddPicVideoAdapter;
import cn.ixrario.com.youle.daren.adapter.ScenarAdapter;
import cn.ixrario.com.youle.daren.applydaren.ApplyDaRenContact;
import cn.ixrario.com.youle.daren.applydaren.ApplyDaRenPresenter;
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;
import cn.ixrario.com.youle.daren.bean.ApplyTeRequest;
import cn.ixrario.com.youle.daren.bean.IDCardResponse;
import cn.ixrario.com.youle.daren.bean.QueryApplyInfoResponse;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.mine.bean.DaRenWebLoad;
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel;
import cn.ixrario.com.youle.placeorder.model.TaleCityInfo;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.PickerManager;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.javabaas.javasdk.JBFile;
import com.javabaas.javasdk.JBObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Serves as its own presenter view, its own click listener for the picker fields and a
 * checked-change listener. The presenter comes from createPresenter and is reached through
 * getPresenter().
 */
@Route(path = "/daren/ApplyDaRenActivity")
public class ApplyDaRenActivity extends BaseMvpNormalActivity<ApplyDaRenContact.ApplayTeglView, ApplyDaRenPresenter> implements ApplyDaRenContact.ApplayTeglView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.apply_top_title)
    TitleBar apply_top_title;

    @BindView(R.id.nationaledit)
    public TextView nationaledit;

    @BindView(R.id.mobileedit)
    public EditText mobileedit;


    @BindView(R.id.weixinedit)
    public EditText weixinedit;

    @BindView(R.id.showpriceedit)
    public TextView showpriceedit;

    @BindView(R.id.showtimeedit)
    public TextView showtimeedit;

    @BindView(R.id.shownameedit)
    public EditText shownameedit;

    @BindView(R.id.drzjedit)
    public EditText drzjedit;

    @BindView(R.id.showtypeedit)
    public TextView showtypeedit;

    @BindView(R.id.submit_btn)
    public Button submit_btn;

    @BindView(R.id.scenar_gridview)
    public RecyclerView scenar_gridview;

    @BindView(R.id.pic_gridview)
    public RecyclerView pic_gridview;

    @BindView(R.id.video_gridview)
    public RecyclerView video_gridview;
    String[] types = new String[]{};


    @BindView(R.id.drxqedit)
    public EditText drxqedit;

    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    /**
     * Gender flag kept by the radio group listener, true for rb_sex_man. submittegle turns it into
     * "1" when true and "2" when false.
     */
    private boolean isCheckmain = true;

    @BindView(R.id.nameedit)
    public EditText nameedit;

    @BindView(R.id.ageedit)
    public TextView ageedit;


    @BindView(R.id.cityedit)
    public TextView cityedit;

    @BindView(R.id.idcardedit)
    public EditText idcardedit;

    /**
     * City picker, built lazily in onClick. It stays null until district data is present, so a tap
     * made before that rebuilds it.
     */
    private OptionsPickerView mPvOptions;

    @BindView(R.id.xieyilayout)
    RelativeLayout xieyilayout;

    @BindView(R.id.certificationimg)
    public ImageView certificationimg;

    @BindView(R.id.idcardrelative)
    RelativeLayout idcardrelative;

    @BindView(R.id.idcardImgrelative)
    RelativeLayout idcardImgrelative;

    @BindView(R.id.videosrelative)
    RelativeLayout videosrelative;

    @BindView(R.id.baserelative)
    RelativeLayout baserelative;

    @BindView(R.id.picrelative)
    RelativeLayout picrelative;

    @BindView(R.id.addcerimg)
    public TextView addcerimg;


    @BindView(R.id.notext)
    TextView notext;


    @BindView(R.id.currentstatus)
    public TextView currentstatus;

    /**
     * Object id of the uploaded ID card photo, set by showSuccessIdCard. submittegle attaches an
     * idCardPhoto only when this is non-empty.
     */
    private String fileId;
    /**
     * Nation key that setnationa looks up in nationalMap. It comes from showQueryApplyInfo.
     */
    private String nationaSelectId;
    private Map<String, String> nationalMap;

    private String showTimeSelectId;
    private ScenarAdapter mAdapter;
    private ApplyAddPicVideoAdapter picAddBtnAdapter, videoAddBtnAdapter;
    /**
     * Review state as a string: "-1" until known, "1" routes submit to modifyApplyDaren, and "0"
     * makes the ID card tap open a preview. It also sets the last argument passed to the grids'
     * setData. loadInfoSuccess maps checkStatus 1, 3 and 2 to "1", "0" and "2".
     */
    private String currentApproved = "-1";

    private String showTypeSelectId;
    private Map<String, String> showTypeMap;

    private String showPirceSelectedId;
    private Map<String, String> showPirceMap;

    /**
     * Option popups for duration, programme type, nation and price, in that order. All but
     * popupWindow stay null until presenter data arrives, which is why onClick null-checks each
     * one before showing it.
     */
    private CommonPopupWindow popupWindow, showTypePWindow, mingzhuPWindow, showpriceWindow;

    /**
     * Last apply-info response. selectPic reads its ID photo URL for the read-only preview.
     */
    private QueryApplyInfoResponse QApplyInfoResponse;

    /**
     * Parallel lists for the three-level city picker: options2Items.get(p) holds the cities of
     * province p, and options3Items.get(p).get(c) holds the areas of city c. The indices must line
     * up, or the picker callback reads the wrong entry or goes out of range.
     */
    private List<TaleProvinceModel> options1Items = new ArrayList<>();
    private List<ArrayList<TaleCityModel>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<TaleAreaModel>>> options3Items = new ArrayList<>();

    /**
     * These start as fresh instances so the getObjectId calls in submittegle have an object even
     * before loadInfoSuccess replaces them.
     */
    private LeUser leUser = new LeUser();
    private LeProgram leProgram = new LeProgram();
    private LeTalent leTalent = new LeTalent();


    @BindView(R.id.drzjline)
    View drzjline;
    @BindView(R.id.weixinline)
    View weixinline;

    @BindView(R.id.noyuanlinearlayout)
    LinearLayout noyuanlinearlayout;

    @BindView(R.id.cb_xie_yi)
    CheckBox xieyi_cb_view;

    @BindView(R.id.certtxt)
    TextView certtxt;

    /**
     * Locally picked ID card file, kept so showSuccessIdCard can show it once the upload succeeds.
     */
    private File certifiFile;
    private IDCardResponse mIdCardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData calls initPic and initVideo, which
        // use the adapters that initView creates.
        setContentView(R.layout.apply_daren);
        setSystemBarBg(R.color.city_bg_title_color);
        initView();
        initData();
    }

    @NonNull
    @Override
    public ApplyDaRenPresenter createPresenter() {
        return new ApplyDaRenPresenter();
    }

    private void initView() {

        // One arrow drawable is shared by all six picker fields. setCompoundDrawables draws
        // nothing without bounds, so they are set here to a page_border square.
        Drawable top_right = getResources().getDrawable(R.drawable.down_white);
        top_right.setBounds(0, 0, (int) getResources().getDimension(R.dimen.page_border), (int) getResources().getDimension(R.dimen.page_border));
        showpriceedit.setCompoundDrawables(null, null, top_right, null);
        showpriceedit.setCompoundDrawablePadding(30);
        showtimeedit.setCompoundDrawables(null, null, top_right, null);
        showtimeedit.setCompoundDrawablePadding(30);
        showtypeedit.setCompoundDrawables(null, null, top_right, null);
        showtypeedit.setCompoundDrawablePadding(30);
        nationaledit.setCompoundDrawables(null, null, top_right, null);
        nationaledit.setCompoundDrawablePadding(30);
        ageedit.setCompoundDrawables(null, null, top_right, null);
        ageedit.setCompoundDrawablePadding(30);
        cityedit.setCompoundDrawables(null, null, top_right, null);
        cityedit.setCompoundDrawablePadding(30);

        // All six picker fields route to onClick, which dispatches on the view id.
        showpriceedit.setOnClickListener(this);
        showtimeedit.setOnClickListener(this);
        showtypeedit.setOnClickListener(this);
        nationaledit.setOnClickListener(this);
        cityedit.setOnClickListener(this);
        ageedit.setOnClickListener(this);

        // Keeps isCheckmain in step with the radio group, including checks made in code by
        // loadInfoSuccess and showQueryApplyInfo.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sex_man:
                        isCheckmain = true;
                        break;
                    case R.id.rb_sex_women:
                        isCheckmain = false;
                        break;
                }
            }
        });


        // Each grid has three columns with nested scrolling off, so the grids do not scroll on
        // their own and the outer page scrolls instead.
        mAdapter = new ScenarAdapter();
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scenar_gridview.setLayoutManager(gridLayoutManager);
        scenar_gridview.setNestedScrollingEnabled(false);
        scenar_gridview.setAdapter(mAdapter);

        FullyGridLayoutManager picgridLayoutManager = new FullyGridLayoutManager(this, 3);
        picgridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置Adapter
        picAddBtnAdapter = new ApplyAddPicVideoAdapter(this);
        pic_gridview.setLayoutManager(picgridLayoutManager);
        pic_gridview.setNestedScrollingEnabled(false);
        pic_gridview.setAdapter(picAddBtnAdapter);

        FullyGridLayoutManager videogridLayoutManager = new FullyGridLayoutManager(this, 3);
        videogridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The video grid uses the same adapter class. Only the boolean passed later to initBtn and
        // setData marks it as video.
        videoAddBtnAdapter = new ApplyAddPicVideoAdapter(this);
        video_gridview.setAdapter(videoAddBtnAdapter);
        video_gridview.setLayoutManager(videogridLayoutManager);
        video_gridview.setNestedScrollingEnabled(false);

        // The duration choices are fixed locally, so their popup is built here rather than in a
        // presenter callback.
        showPGTimes();
    }

    private void initData() {

        // When the caller passes isDaRen=true, the approved layout shows at once and the agreement
        // row is hidden. A missing extra defaults to false.
        boolean isDaRen = getIntent().getBooleanExtra("isDaRen", false);
        if (isDaRen) {
            checkYes();
        }
        xieyilayout.setVisibility(isDaRen ? View.GONE : View.VISIBLE);
        label_ids = getIntent().getStringExtra("labs");

        // Each request answers asynchronously through its own callback: onTaleDistrictSuccess,
        // showPGTypes, showNations, showsPGPrice and so on. Until a callback arrives, tapping its
        // field does nothing.
        getPresenter().getDistrict();
        showtype();
        programmemins();
        programmeprice();
        getPresenter().getNations();

        // Seeds both grids with only their add button before any album data arrives.
        initPic();
        initVideo();

        // Both calls dereference LeUserUtils.INSTANCE.getCurrentUser() directly, so a current user
        // must exist when the screen opens.
        getPresenter().loadUserInfo(LeUserUtils.INSTANCE.getCurrentUser().getObjectId());
        queryPhotosAndVideos();

    }

    private void queryPhotosAndVideos() {
        getPresenter().getApplyPhotosAndVideos(LeUserUtils.INSTANCE.getCurrentUser().getObjectId());
    }

    private void showtype() {
        getPresenter().getProgrammeTypes();

    }

    private void programmemins() {
        getPresenter().programmemins();
    }

    private void programmeprice() {
        getPresenter().programmeprice();
    }

    private void initPic() {
        picAddBtnAdapter.initBtn(null, false);
    }

    private void initVideo() {
        videoAddBtnAdapter.initBtn(null, true);
    }


    /**
     * Reads every field and either sends a modify request (when currentApproved is "1") or builds
     * three maps for presenter.applyTalent.
     */
    @OnClick(R.id.submit_btn)
    public void submittegle() {

        String name = nameedit.getText().toString();
        // Example: the women radio checked gives isCheckmain false, so sex is "2", and the talent
        // map stores Integer 2 as gender.
        String sex = isCheckmain ? "1" : "2";
        // The tag is read back as a Long holding the epoch millis set by loadInfoSuccess or the
        // date picker; with no tag the birthdate stays null.
        Date age = ageedit.getTag() != null ? new Date((Long) ageedit.getTag()) : null;
        // Picker fields submit their tag (the option key), not the shown text. A field never
        // picked yields "".
        String nationaLalyty = nationaledit.getTag() != null ? nationaledit.getTag().toString() : "";
        String city = cityedit.getTag() != null ? cityedit.getTag().toString() : "";
        String mobile = mobileedit.getText().toString();
        String idcardText = idcardedit.getText().toString();
        String weixinText = weixinedit.getText().toString();
        String drxq = drxqedit.getText().toString();
        String showname = shownameedit.getText().toString();
        String showprice = showpriceedit.getTag() != null ? showpriceedit.getTag().toString() : "";
        String showtime = showtimeedit.getTag() != null ? showtimeedit.getTag().toString() : "";
        String showtype = showtypeedit.getTag() != null ? showtypeedit.getTag().toString() : "";
        String drjj = drzjedit.getText().toString();

        // In the approved state only the editable profile values go through. Scenes are passed as
        // null, and name, ID card and birthdate are not sent.
        if ("1".equals(currentApproved)) {
            modifyApplyDaren(nationaLalyty,
                    mobile,
                    city,
                    weixinText,
                    drxq,
                    null,
                    showname,
                    showtime,
                    showtype,
                    drjj
            );
            return;
        }

        String userid = mIdCardResponse != null ? String.valueOf(mIdCardResponse.getId()) : "";

        // applyTalent holds the identity data, talent holds the profile and program holds the
        // show. Each map is paired with its record's object id in the final call.
        HashMap<String, Object> applyTalent = new HashMap<>();
        applyTalent.put("name", name);
        applyTalent.put("phone", mobile);
        applyTalent.put("idCard", idcardText);
        // A JBFile carrying only the object id refers to the already uploaded photo. Before a
        // successful upload the key is left out.
        if (!TextUtils.isEmpty(fileId)) {
            JBFile applyJBfile = new JBFile();
            applyJBfile.setObjectId(fileId);
            applyTalent.put("idCardPhoto", applyJBfile);
        }
        applyTalent.put("wechat", weixinText);
        HashMap<String, Object> talent = new HashMap<>();
        talent.put("gender", Integer.parseInt(sex));
        if (age != null) talent.put("birthdate", age);//生日
        if (!TextUtils.isEmpty(city)) {
            // The city tag is the area objectId set by the city picker or the city_id from
            // showQueryApplyInfo, sent as a City pointer built without data.
            talent.put("city", JBObject.createWithoutData("City", city));
        }
        HashMap<String, Object> program = new HashMap<>();
        program.put("name", showname);
        // The tag is "25" from the duration popup or Integer 25 from loadInfoSuccess, and toString
        // then parseInt gives 25 either way. An unset tag leaves duration out.
        if (!TextUtils.isEmpty(showtime)) program.put("duration", Integer.parseInt(showtime));
        if (leUser == null) {
            return;
        }
        // Sends three object id and map pairs: user with talent, talent with applyTalent, and
        // program with program. leUser, leTalent and leProgram are the ones loaded by
        // loadInfoSuccess.
        getPresenter().applyTalent(leUser.getObjectId(), talent, leTalent.getObjectId(), applyTalent, leProgram.getObjectId(), program);
    }

    /**
     * Checks six required values with checkNotNull and stops at the first empty one. Otherwise it
     * sends an ApplyTeRequest. Show name, duration, intro and scenes are not checked.
     */
    public void modifyApplyDaren(String nationaLalyty,
                                 String mobile,
                                 String city,
                                 String weixinText,
                                 String drxq,
                                 String[] senar,
                                 String showname,
                                 String showtime,
                                 String showtype,
                                 String drjj) {

        boolean checked = checkNotNull(new String[]{nationaLalyty,
                mobile,
                city,
                weixinText,
                drxq,
                showtype});
        if (!checked) {
            return;
        }

        // The request constructor is positional, so each value's slot matters. The null slots are
        // fields this path does not change.
        getPresenter().modifytegl(new ApplyTeRequest(null, null, null, nationaLalyty,
                city, mobile, null, weixinText,
                drxq, senar,
                showname, showtime, showtype, drjj,
                null, null, null, null));
    }

    private String label_ids;

    /**
     * While under review ("0") this only previews the stored ID photo URL and never opens the
     * picker, and it does nothing if no apply info has loaded. In any other state it picks one
     * photo and uploads it.
     */
    @OnClick({R.id.idcardImgrelative, R.id.certificationimg})
    public void selectPic() {
        if ("0".equals(currentApproved)) {
            if (QApplyInfoResponse != null) {
                NetUrlBean urlBean = new NetUrlBean("0"
                        , QApplyInfoResponse.getIdcard_photo_url()
                        , false);
                List<NetUrlBean> netUrlBeanList = new ArrayList<>();
                netUrlBeanList.add(urlBean);
                PhotoPagerActivity.enterInto(this, netUrlBeanList, 0);
            }
            return;
        }
        // The picker is limited to one photo, with its bottom bar and preview right button hidden.
        new PickerManager().startPick(this, new PickerBuilder.Builder()
                .setBottomHidden(true)
                .setPreRightHidden(true)
                .setMaxCount(1).builder(), new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean cancel, List<String> listFiles, boolean isOriginal) {
                try {
                    // Anything other than exactly one non-empty path, including a cancel, is
                    // ignored.
                    if (cancel || listFiles == null || listFiles.size() != 1) return;
                    String path = listFiles.get(0);
                    if (path == null || path.length() == 0) return;
                    // The file is stored before upload so showSuccessIdCard can display the local
                    // copy.
                    certifiFile = new File(path);
                    uploadIDCardPhoto(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPhotoCamer(String path) {

            }

            @Override
            public void onPhotoVedio(String path, long duration) {

            }

            @Override
            public void onPhotoCrop(String path) {

            }
        });
    }

    @OnClick(R.id.darenxieyibtn)
    public void darenxieyi() {
        // Opens the agreement page through ARouter, passing a DaRenWebLoad as web_type.
        ARouter.getInstance()
                .build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", new DaRenWebLoad())
                .navigation(this);
    }

    @OnClick(R.id.titleBar_iv_left)
    public void back() {
        onBackPressed();
    }

    /**
     * Returns false on the first null or zero-length entry and shows a single toast. Whitespace
     * counts as filled. Example: {"a", ""} returns false at the second entry.
     */
    private boolean checkNotNull(String[] params) {
        for (String param : params) {
            if (param == null || param.length() == 0) {
                ToastUtils.showShort("不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * Moves the badge and submit button straight to the in-review look without changing
     * currentApproved.
     */
    @Override
    public void showSuccess() {
        ToastUtils.showShort("申请达人成功");
        currentstatus.setVisibility(View.VISIBLE);
        currentstatus.setText("当前状态：审核中");
        currentstatus.setBackgroundResource(R.drawable.common_ffffc138_bg_cricle);
        submit_btn.setBackgroundResource(R.drawable.common_ffdaefed_bg_cricle);
        submit_btn.setText("审核中");
        submit_btn.setEnabled(false);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showPGTypes(HashMap<String, String> data) {
        this.showTypeMap = data;
        setShowType();
        showTypePWindow = choicePopup(data, showtypeedit);
    }

    @Override
    public void showNations(HashMap<String, String> data) {
        this.nationalMap = data;
        setnationa();
        mingzhuPWindow = choicePopup(data, nationaledit);
    }

    @Override
    public void showsPGPrice(HashMap<String, String> data) {
        this.showPirceMap = data;
        setShowPrice();
        showpriceWindow = choicePopup(data, showpriceedit);
    }

    /**
     * A popup of the map's values. A picked item's value goes into the field's text and its key
     * into the tag, matching what submittegle reads. Items follow HashMap iteration order, so the
     * popup order is not fixed.
     */
    private CommonPopupWindow choicePopup(HashMap<String, String> data, final TextView field) {
        // Both the popup items and the click lookup come from this one list, so the clicked
        // position i always maps to the right entry.
        final List<PopupModel> choices = new ArrayList<>();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            PopupModel model = new PopupModel();
            model.title = entry.getValue();
            model.id = entry.getKey();
            choices.add(model);
        }
        final CommonPopupWindow window = new CommonPopupWindow(this, choices);
        window.setBackgroundResource(R.drawable.common_bg_cricle);
        window.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                window.dismiss();
                PopupModel choice = choices.get(i);
                field.setText(choice.title);
                field.setTag(choice.id);
            }
        });
        return window;
    }

    @Override
    public void loadInfoSuccess(LeUser user, LeTalent talent, LeProgram program) {
        if (user == null) return;
        leUser = user;
        if (talent != null)
            leTalent = talent;
        if (program != null)
            leProgram = program;

        nameedit.setText(leTalent.getName());

        // radioGroup.check fires the listener from initView, which updates isCheckmain to match.
        if (leUser.getGender() == 1) {
            radioGroup.check(R.id.rb_sex_man);
        } else {
            radioGroup.check(R.id.rb_sex_women);
        }
        // The tag holds epoch millis, which submittegle turns back into a Date.
        // SimpleDateFormat.format accepts the long because it is boxed as a Number.
        long birthdate = leUser.getBirthdate();
        ageedit.setTag(birthdate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        ageedit.setText(simpleDateFormat.format(birthdate));

        mobileedit.setText(leTalent.getPhone());
        idcardedit.setText(leTalent.getIdCard());

        if (!TextUtils.isEmpty(leTalent.getIdCardPhoto())) {
            GlideApp.with(this).load(leTalent.getIdCardPhoto()).into(certificationimg);
            addcerimg.setVisibility(View.GONE);
        }

        weixinedit.setText(leTalent.getWechat());
        shownameedit.setText(leProgram.getName());
        Integer duration = leProgram.getDuration();
        // Only durations above 10 are shown. For example 15 gives "15分钟" with Integer tag 15,
        // while 10 or less leaves the field blank.
        if (null != duration && duration > 10) {
            showtimeedit.setText(duration + "分钟");
            showtimeedit.setTag(duration);
        }

        // Any other checkStatus leaves currentApproved and the layout as they were.
        int checkStatus = user.getCheckStatus();
        if (checkStatus == 1) {
            currentApproved = "1";
            checkYes();
        } else if (checkStatus == 3) {
            currentApproved = "0";
            checkIng();
        } else if (checkStatus == 2) {
            currentApproved = "2";
            checkNo("还未给出字段");
        }
    }

    @Override
    public void showSuccessIdCard(String fileId) {
        this.fileId = fileId;
        GlideApp.with(this).load(certifiFile).into(certificationimg);
        addcerimg.setVisibility(View.GONE);
    }

    @Override
    public void showErrorIdCard(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showFailIdCard(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showQueryApplyInfo(QueryApplyInfoResponse data) {
        if (data != null) {
            QApplyInfoResponse = data;
            currentApproved = data.getApproved();

            if ("1".equals(currentApproved)) {
                checkYes();
            } else if ("0".equals(currentApproved)) {
                checkIng();
            } else if ("2".equals(currentApproved)) {
                checkNo("还未给出字段");
            }

            // The id is stored before the setter runs. If the nation map has not arrived yet,
            // setnationa skips, and showNations applies the id later, so the result does not
            // depend on callback order.
            nationaSelectId = data.getNation();
            setnationa();

            showTypeSelectId = data.getProgramme_type();
            setShowType();

            showTimeSelectId = data.getProgramme_duration();
            setShowTime();

            nameedit.setText(data.getRealname());

            // "2" checks the second radio child and any other value checks the first, which fires
            // the gender listener as a click would.
            if ("2".equals(data.getGender())) {
                ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
            } else {
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            }

            ageedit.setText(data.getBirthdate());
            cityedit.setText(data.getCity_name());
            // The city id goes into the tag because submittegle reads the tag, not the text, to
            // build the City pointer.
            cityedit.setTag(data.getCity_id());
            mobileedit.setText(data.getMobile());
            idcardedit.setText(data.getIdcard());

            weixinedit.setText(data.getWechat());

            if (!TextUtils.isEmpty(data.getIdcard_photo_url())) {
                GlideApp.with(this).load(data.getIdcard_photo_url()).into(certificationimg);
                addcerimg.setVisibility(View.GONE);
            }

            drxqedit.setText(data.getSpecialty());

            List<String> scenars = data.getScenes();
            // The saved scenes are handed to the scene grid adapter as its selection.
            mAdapter.setSelectIndexs(scenars);

            shownameedit.setText(data.getProgramme_name());

            drzjedit.setText(data.getProgramme_intro());
        }

    }

    /**
     * Approved look: the title reads "达人信息", the back button and status badge are hidden, submit
     * is enabled and the rejection row is hidden. showYes then hides the blocks that the modify
     * path does not send.
     */
    private void checkYes() {
        submit_btn.setText("确认提交");
        apply_top_title.setTitleBarBuilder(new TitleBar.Builder().titleName("达人信息").leftViewVisiable(View.GONE));
        currentstatus.setVisibility(View.GONE);
        currentstatus.setText("当前状态：审核通过");
        currentstatus.setBackgroundResource(R.drawable.common_ff1bd5b0_bg_cricle);
        submit_btn.setEnabled(true);
        submit_btn.setBackgroundResource(R.drawable.common_btn_red_bg);
        noyuanlinearlayout.setVisibility(View.GONE);
        showYes();
    }

    /**
     * Rejected look: the badge shows, submit is re-enabled and the rejection row shows the given
     * reason.
     */
    private void checkNo(String nosomet) {
        submit_btn.setText("确认提交");
        currentstatus.setBackgroundResource(R.drawable.common_fffc4665_bg_cricle);
        currentstatus.setVisibility(View.VISIBLE);
        currentstatus.setText("当前状态：未通过");
        submit_btn.setEnabled(true);
        submit_btn.setBackgroundResource(R.drawable.common_btn_red_bg);
        noyuanlinearlayout.setVisibility(View.VISIBLE);
        notext.setText(nosomet);
    }

    /**
     * In-review look: submit is disabled and the rejection row is hidden.
     */
    private void checkIng() {
        submit_btn.setText("审核中");
        submit_btn.setEnabled(false);
        currentstatus.setBackgroundResource(R.drawable.common_ffffc138_bg_cricle);
        submit_btn.setBackgroundResource(R.drawable.common_ffdaefed_bg_cricle);
        currentstatus.setVisibility(View.VISIBLE);
        currentstatus.setText("当前状态：审核中");
        noyuanlinearlayout.setVisibility(View.GONE);
    }

    /**
     * Hides the base info, ID card, WeChat, certificate, photo and video blocks.
     */
    private void showYes() {
        drzjline.setVisibility(View.GONE);
        baserelative.setVisibility(View.GONE);
        idcardrelative.setVisibility(View.GONE);
        certtxt.setVisibility(View.GONE);
        weixinline.setVisibility(View.GONE);
        idcardImgrelative.setVisibility(View.GONE);
        picrelative.setVisibility(View.GONE);
        videosrelative.setVisibility(View.GONE);
    }

    @Override
    public void showScenar(@Nullable List<? extends TableModel> list) {
    }

    private void queryApplyDaRen() {
    }

    private void queryVideos() {
    }

    private void scenar() {
    }

    private void setShowTime() {
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void modifySuccess() {
        ToastUtils.showShort("修改成功");
    }

    @Override
    public void onTaleDistrictSuccess(TaleDistrictModel districtModel) {
        initJsonData(districtModel);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * 上传身份证照片
     */
    private void uploadIDCardPhoto(String path) {
        // A false return from the presenter means the upload did not start, so the user is told to
        // pick again. Success arrives later in showSuccessIdCard.
        File file = new File(path);
        boolean used = getPresenter().uploadIDcardPhoto(file);
        if (!used) {
            ToastUtils.showShort("文件不存在，请选择");
        }
    }

    @Override
    public void onClick(View view) {
        // Each popup field shows its popup only once the popup has been built. Until then a tap
        // does nothing.
        if (view.getId() == R.id.showpriceedit) {
            if (showpriceWindow != null) {
                showpriceWindow.show(view);
            }
        } else if (view.getId() == R.id.showtimeedit) {
            if (popupWindow != null) {
                popupWindow.show(view);
            }
        } else if (view.getId() == R.id.showtypeedit) {
            if (showTypePWindow != null) {
                showTypePWindow.show(view);
            }
        } else if (view.getId() == R.id.nationaledit) {
            if (mingzhuPWindow != null) {
                mingzhuPWindow.show(view);
            }
        } else if (view.getId() == R.id.ageedit) {
            // The date picker starts at the field's current date, or at 1990-01-01 when the field
            // is empty, and its range runs from 1890-01-01 to today.
            String olddate = ageedit.getText().toString();
            if (TextUtils.isEmpty(olddate)) olddate = "1990-01-01";
            Calendar zero = Calendar.getInstance();
            zero.setTime(new Date());
            Calendar start = Calendar.getInstance();
            start.setTime(DateUtil.getDate("1890-01-01", "yyyy-MM-dd"));
            Date myDate = DateUtil.getDate(olddate, "yyyy-MM-dd");
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(myDate);
            new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    ageedit.setText(DateUtil.getFormatDate(date));
                    // submittegle reads the tag back as a Long timestamp
                    ageedit.setTag(date.getTime());
                }
            }).setBgColor(getResources().getColor(R.color.main_bg_color)).setTitleText("时间选择").setTitleBgColor(getResources().getColor(R.color.city_bg_title_color)).setTitleColor(getResources().getColor(R.color.white)).setCancelColor(getResources().getColor(R.color.recall_white_54)).setSubmitColor(getResources().getColor(R.color.recall_white_54)).setTextColorCenter(getResources().getColor(R.color.white)).setDate(selectedDate).setRangDate(start, zero).setTextColorOut(getResources().getColor(R.color.btn_white_pressed)).setDividerColor(getResources().getColor(R.color.city_bg_title_color)).build().show();

        } else if (view.getId() == R.id.cityedit) {
            if (mPvOptions != null) {
                mPvOptions.show();
            } else {
                // The picker is rebuilt on each tap until the district data is attached, then
                // reused afterwards.
                mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        List<TaleAreaModel> areas = options3Items.get(options1).get(options2);
                        TaleAreaModel area = areas.isEmpty() ? null : areas.get(options3);
                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(options2).name
                                + (area != null ? area.name : "");

                        String tx_dis = options2Items.get(options1).get(options2).name;

                        TaleCityInfo cityInfo = new TaleCityInfo();
                        cityInfo.province = options1Items.get(options1).code;
                        cityInfo.city = options2Items.get(options1).get(options2).code;
                        if (area != null) cityInfo.district = area.code;
                        // The field shows only the city name, for example the second-level entry,
                        // while the tag holds the area objectId.
                        cityedit.setText(tx_dis);
                        cityedit.setTag(area != null ? area.objectId : null);

                    }
                }).setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.parseColor("#FFFFFF"))
                        .setContentTextSize(20)
                        .setTitleBgColor(Color.parseColor("#282A3D"))
                        .setCancelColor(Color.parseColor("#FFFFFF"))
                        .setSubmitColor(Color.parseColor("#FFFFFF"))
                        .setTitleColor(Color.parseColor("#FFFFFF"))
                        .build();
                // The lists are attached and the picker shown only when all three have data.
                // Otherwise the picker is reset to null so the next tap rebuilds it.
                if (options1Items.size() > 0 && options2Items.size() > 0 && options3Items.size() > 0) {
                    mPvOptions.setPicker(options1Items, options2Items, options3Items);
                    mPvOptions.show();
                } else {
                    mPvOptions = null;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing until the map has arrived. An id missing from the map shows a null text while
     * the id stays as the tag.
     */
    private void setnationa() {
        if (nationalMap != null) {
            nationaledit.setText(nationalMap.get(nationaSelectId));
            nationaledit.setTag(nationaSelectId);
        }
    }

    private void setShowType() {
        if (showTypeMap != null) {
            showtypeedit.setText(showTypeMap.get(showTypeSelectId));
            showtypeedit.setTag(showTypeSelectId);
        }
    }

    private void setShowPrice() {
        if (showPirceMap != null) {
            showpriceedit.setText(showPirceMap.get(showPirceSelectedId));
            showpriceedit.setTag(showPirceSelectedId);
        }
    }

    /**
     * options1Items becomes the district list itself, while options2Items and options3Items gain
     * one entry per province in the same order, keeping the indices aligned.
     */
    private void initJsonData(TaleDistrictModel data) {//解析数据
        if (data == null || data.districts == null) return;
        options1Items = data.districts;

        for (int i = 0; i < data.districts.size(); i++) {//遍历省份
            ArrayList<TaleCityModel> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<TaleAreaModel>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < data.districts.get(i).city.size(); c++) {//遍历该省份的所有城市
                TaleCityModel CityName = data.districts.get(i).city.get(c);
                CityList.add(CityName);//添加城市
                ArrayList<TaleAreaModel> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时保留空列表，防止三个选项长度不匹配造成崩溃
                if (data.districts.get(i).city.get(c).area != null
                        && data.districts.get(i).city.get(c).area.size() != 0) {
                    City_AreaList.addAll(data.districts.get(i).city.get(c).area);
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    @Override
    public void showQueryApplyPhotosAndVideos(List<LeAlbum> data) {
        if (data == null) return;
        List<LeAlbum> videoList = new ArrayList<>();
        List<LeAlbum> photoList = new ArrayList<>();
            for (LeAlbum album : data) {
                if (album.getType() == 1) {
                    photoList.add(album);
                } else if (album.getType() == 2) {
                    videoList.add(album);
                }
            }
        showVideo(videoList);
        showPhoto(photoList);
    }

    private void showPhoto(List<LeAlbum> data) {
        List<AddPicVideoModel> models = new ArrayList<>();
        for (LeAlbum album : data) {
            AddPicVideoModel model = new AddPicVideoModel();
            model.isVideo = false;
            model.isAddBtn = false;
            model.filepath = album.getFile();
            models.add(model);
        }
        // The last argument is false only while currentApproved is "0", as it stands when this
        // callback runs.
        picAddBtnAdapter.setData(models, false, !"0".equals(currentApproved));
    }

    private void showVideo(List<LeAlbum> videos) {
        List<AddPicVideoModel> models = new ArrayList<>();
        for (LeAlbum album : videos) {
            AddPicVideoModel model = new AddPicVideoModel();
            model.isVideo = true;
            model.isAddBtn = false;
            model.filepath = album.getFile();
            model.videoThemUrl = album.getThumbnail();
            models.add(model);
        }
        // Video entries also carry their thumbnail URL for the grid.
        videoAddBtnAdapter.setData(models, true, !"0".equals(currentApproved));
    }

    private void showPGTimes() {
        List<PopupModel> showTypes = new ArrayList<>();
        // Fixed minute choices. For example 20 becomes id "20" with title "20分钟", and the id later
        // reaches submittegle through the field's tag.
        int[] times = new int[]{15, 20, 25, 30};
        for (int time : times) {
            PopupModel model = new PopupModel();
            model.id = time + "";
            model.title = time + "分钟";
            showTypes.add(model);
        }
        setShowTime();
        popupWindow = new CommonPopupWindow(this, showTypes);
        popupWindow.setBackgroundResource(R.drawable.common_bg_cricle);
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup is dismissed first, then the chosen title goes to the text and its
                // minute string to the tag.
                popupWindow.dismiss();
                PopupModel model = showTypes.get(i);
                showtimeedit.setText(model.title);
                showtimeedit.setTag(model.id);
            }
        });
    }
}
