/*
 * Handles the account security screen: binding a phone number with an SMS code and setting a
 * security question. The code button checks the number against pattern, disables itself, shows
 * 60s, sends the bind code and starts a countdown thread. The verify and question-submit buttons
 * each start a DataReporter request and then show a cancelable TipsDialog for that request's task.
 * Each request reports to a listener object built around this fragment, and the bind status is
 * requested when the view is built and again from the exit button.
 */
package com.galneza.user;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.common.TipsDialog;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UserBangDingFragment extends Fragment implements
        View.OnClickListener {
    private View rootView;
    private EditText phoneEdit;
    private EditText codeEdit;
    EditText questionEdit;
    private EditText answerEdit;
    private EditText passwordEdit;
    TextView tvResult;
    Button codeButton;
    private Button captchaButton;
    private Button submitButton;
    private Button exitButton;
    //切换 布局
    LinearLayout llUserInfo, llPassword, llMibao,llBangding;
    private RelativeLayout popAnchor;
    RelativeLayout rlUserMibao;
    private TextView tvUserMibao;
    TipsDialog tipsDialog;
    PopupWindow popupWindow;
    private Rect popupRect;
    private ImageView dropdownArrow;
    // 是否正在倒计时
    boolean active = true;
    // 手机号码
    private String phone = "";
    private String zero = "0";
    private String code;

    /**
     * Stores the caller's Handler in the public handler field; the no-argument constructor leaves
     * it null, while messageHandler is created for every instance.
     */
    public UserBangDingFragment(Handler messageHandler) {
        this.handler = messageHandler;
    }

    public Handler handler;
    Handler messageHandler = new BindingFragmentHandler(this);

    /**
     * Raw list backing the question dropdown; showDropdown wraps this same list, so whatever it
     * holds when the dropdown opens is what gets listed.
     */
    List dataList = new ArrayList();
    int countdownSeconds = 0;

    /**
     * Each request keeps its HttpTask so a TipsDialog can be given the task it waits on; starting
     * another request of the same kind replaces the reference.
     */
    private HttpTask codeRequest;
    private HttpTask bindRequest;
    private HttpTask submitRequest;
    private HttpTask questionRequest;
    private HttpTask securityRequest;
    /**
     * Matches the whole string: one of the listed three-digit prefixes followed by exactly 8
     * digits, so only 11-digit numbers pass. "13812345678" matches as 138 plus 8 digits, while
     * "1381234567" (10 digits) or "+8613812345678" does not.
     */
    private static Pattern pattern = Pattern.compile("(130|131|132|145|155|156|185|186|134|135|136|137|138|139|147|150|151|152|157|158|159|182|183|187|188|133|153|189|180|181|178|184|145|176|133|153|177|170)\\d{8}");

    public UserBangDingFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(AppConfig.getResourceId(getActivity(),
                "sjuser_account_bangding", "layout"), container, false);
        initViews();
        return rootView;
    }

    /**
     * Clears active once the view is gone; onClick sets it back to true before starting each
     * countdown thread.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        active = false;
    }

    /**
     * Looks up every view in rootView by resource name, so it must run after inflation in
     * onCreateView. It routes all six clickable views to onClick and ends by requesting the bind
     * status.
     */
    private void initViews() {
        phoneEdit = (EditText) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "et_phone", "id"));
        codeEdit = (EditText) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "et_yzma", "id"));
        questionEdit = (EditText) rootView.findViewById(AppConfig
                .getResourceId(getActivity(), "edit_question", "id"));
        answerEdit = (EditText) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "edit_answer", "id"));
        passwordEdit = (EditText) rootView.findViewById(AppConfig
                .getResourceId(getActivity(), "edit_password", "id"));
        codeButton = (Button) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "button_ma", "id"));
        captchaButton = (Button) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "button_tu", "id"));
        submitButton = (Button) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "but_submit", "id"));
        exitButton = (Button) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "but_subexit", "id"));
        llUserInfo = (LinearLayout) rootView.findViewById(AppConfig
                .getResourceId(getActivity(), "user_info", "id"));
        llPassword = (LinearLayout) rootView.findViewById(AppConfig
                .getResourceId(getActivity(), "ll_password", "id"));
        llMibao = (LinearLayout) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "ll_mibao", "id"));
        this.llBangding = (LinearLayout) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "ll_bangdint", "id"));
        rlUserMibao = (RelativeLayout) rootView.findViewById(AppConfig
                .getResourceId(getActivity(), "rl_user_mibao", "id"));
        popAnchor = (RelativeLayout) rootView.findViewById(AppConfig
                .getResourceId(getActivity(), "pop", "id"));
        dropdownArrow = (ImageView) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "user_up", "id"));
        tvUserMibao = (TextView) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "tv_user_mibao", "id"));
        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG alone, so any other flags
        // the paint had are cleared.
        tvUserMibao.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvResult = (TextView) rootView.findViewById(AppConfig.getResourceId(
                getActivity(), "tv_zhresult", "id"));
        codeButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        tvUserMibao.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        dropdownArrow.setOnClickListener(this);
        // The question field cannot take keyboard focus, so its text is not typed in directly.
        questionEdit.setFocusable(false);
        loadQuestions();
    }

    /**
     * Builds a new PopupWindow on each call: it measures popAnchor on screen, fills a ListView
     * from dataList, sizes the popup to the anchor's width and shows it just below the anchor.
     */
    @SuppressWarnings("deprecation")
    private void showDropdown() {
        popupRect = new Rect();
        popAnchor.getGlobalVisibleRect(popupRect);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                AppConfig.getResourceId(getActivity(), "sjpopwindow_land",
                        "layout"), null);
        contentView.setOnTouchListener(new DismissOnTouchListener(this));
        ListView list = (ListView) contentView.findViewById(AppConfig
                .getResourceId(getActivity(), "poplist", "id"));
        list.setAdapter(new ArrayAdapter(getActivity(), AppConfig
                .getResourceId(getActivity(), "sjitem_count_list", "layout"),
                AppConfig.getResourceId(getActivity(), "TextView", "id"),
                dataList));
        list.setOnItemClickListener(new SpinnerItemClickListener(this));
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(AppConfig.getResourceId(getActivity(),
                "Sj_mypopwindow_anim_style", "style"));
        // Overrides the WRAP_CONTENT width with the anchor's visible width so the list lines up
        // with the field above it.
        popupWindow.setWidth(popupRect.width());
        popupWindow.showAsDropDown(popAnchor);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The number must match pattern; otherwise only a toast appears and nothing is sent.
        if (v.getId() == AppConfig.getResourceId(getActivity(), "button_ma",
                "id")) {
            // 获取验证码按钮
            if (phoneEdit.getText() != null
                    && isValidPhone(phoneEdit.getText().toString())) {
                phone = phoneEdit.getText().toString();
                active = true;
                codeButton.setBackgroundDrawable(getActivity().getResources().getDrawable(
                        AppConfig.getResourceId(getActivity(), "sjvc_cl",
                                "drawable")));
                // Disabling the button first stops repeated taps from sending several codes or
                // starting several countdown threads at once.
                codeButton.setClickable(false);
                codeButton.setText("60s");
                codeButton.setTextColor(getResources().getColor(
                        AppConfig.getResourceId(getActivity(), "sjwhite",
                                "color")));
                //获取验证码
                sendCode();

                new Thread(new CountdownRunnable(this)).start();
            } else {
                Toast.makeText(getActivity(), "请输入正确的号码", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == AppConfig.getResourceId(getActivity(),
                "button_tu", "id")) {
            // 点击提交
            if (phoneEdit.getText() == null
                    || "".equals(phoneEdit.getText().toString())) {
                Toast.makeText(getActivity(), "电话号码为空", Toast.LENGTH_SHORT).show();
            } else if (codeEdit.getText() == null
                    || "".equals(codeEdit.getText().toString())) {
                Toast.makeText(getActivity(), "验证码为空", Toast.LENGTH_SHORT).show();
            } else {
                // Only emptiness is checked here, not pattern; phone and code are stored in fields
                // because verifyCode reads them from there.
                phone = phoneEdit.getText().toString();
                code = codeEdit.getText().toString();
                //验证提交 验证码
                verifyCode();
                // verifyCode must run first because it assigns bindRequest, the task this dialog
                // is given.
                showTipsDialog(bindRequest);
            }
        } else if (v.getId() == AppConfig.getResourceId(getActivity(),
                "tv_user_mibao", "id")) {
            // 如何申请密保
            loadMibao();
        } else if (v.getId() == AppConfig.getResourceId(getActivity(), "user_up",
                "id")) {
            // 点击下拉箭头
            showDropdown();
        } else if (v.getId() == AppConfig.getResourceId(getActivity(),
                "but_submit", "id")) {
            // 提交 设置密保
            if (questionEdit.getText() == null
                    || "".equals(questionEdit.getText().toString())) {
                Toast.makeText(getActivity(), "请输入密保问题", Toast.LENGTH_SHORT)
                        .show();
            } else if (answerEdit.getText() == null
                    || "".equals(answerEdit.getText().toString())) {
                Toast.makeText(getActivity(), "请输入密保答案", Toast.LENGTH_SHORT)
                        .show();
            } else if (passwordEdit.getText() == null
                    || "".equals(passwordEdit.getText().toString())) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Same order as the verify branch: submitRequest is assigned before showTipsDialog
                // receives it.
                submitSecurityAnswer(questionEdit.getText().toString(), answerEdit
                        .getText().toString(), passwordEdit.getText().toString());
                showTipsDialog(submitRequest);
            }
        } else if (v.getId() == AppConfig.getResourceId(getActivity(),
                "but_subexit", "id")) {
            // The exit button repeats the bind-status request made when the view was first built.
            loadQuestions();
        }
    }

    /**
     * Shows a toast only for a non-null, non-empty message; anything else shows nothing.
     */
    private void showResult(ResultAndMessage msg) {
        String message = msg.getMessage();
        if (message != null && !message.equals("")) {
            showToast(message);
        }
    }

    /**
     * Passes an empty string as the third argument and stores the task in securityRequest.
     */
    public void loadSecurityQuestions() {
        securityRequest = DataReporter.getInstance().getSecurityQuestions(
                getActivity(), AppConfig.appId, AppConfig.appKey, "",
                new OptionsLoadListener(this));
    }

    public void loadQuestions() {
        questionRequest = DataReporter.getInstance().getBindStatus(getActivity(),
                AppConfig.appId, AppConfig.appKey, AppConfig.gameExtra,
                new BindStatusListener(this));
    }

    /**
     * Both this and loadQuestions store their task in questionRequest, so it holds whichever
     * request was started last.
     */
    public void loadMibao() {
        questionRequest = DataReporter.getInstance().getProtectInfo(getActivity(),
                AppConfig.appId, AppConfig.appKey, AppConfig.gameExtra,
                new ApplyBindListener(this));
    }

    public void submitSecurityAnswer(String question, String answer, String password) {
        submitRequest = DataReporter.getInstance()
                .setSecurityQuestion(getActivity(),
                        AppConfig.appId, AppConfig.gameExtra,
                        AppConfig.appKey, question, answer, password,
                        new ProtectApplyListener(this));
    }

    //验证码提交
    public void verifyCode() {
        bindRequest = DataReporter.getInstance().bindPhone(getActivity(),
                AppConfig.appId, AppConfig.appKey, AppConfig.gameExtra,
                phone, code, new BindResultListener(this));
    }

    //获取验证码
    public void sendCode() {
        codeRequest = DataReporter
                .getInstance()
                .sendBindCode(getActivity(), AppConfig.appId, AppConfig.appKey,
                        AppConfig.gameExtra, phone, new FetchDataListener(this));
    }

    /**
     * obtainMessage binds the message to the given handler and sendToTarget queues it there, with
     * what holding the result code and obj the payload.
     */
    public void sendMessage(int result, Object object, Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = result;
        msg.obj = object;
        msg.sendToTarget();
    }

    /**
     * Any exception while building or showing the toast is caught and dropped, so a failing toast
     * never reaches the caller.
     */
    public void showToast(String str) {
        try {
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new cancelable dialog on each call; ShowTipsListener gets the passed task, which is
     * why callers pass the request they just started.
     */
    public void showTipsDialog(HttpTask task) {
        tipsDialog = new TipsDialog(
                getActivity(),
                AppConfig.getResourceId(getActivity(), "Sj_MyDialog", "style"),
                new ShowTipsListener(this, task));
        tipsDialog.show();
        tipsDialog.setCancelable(true);
    }

    /**
     * A null number returns false without reaching the matcher; otherwise the entire string must
     * fit pattern.
     */
    public static boolean isValidPhone(String phoneNumber) {
        if (phoneNumber != null) {
            return pattern.matcher(phoneNumber).matches();
        }
        return false;
    }
}
