/*
 * Shows the registration screen, inflating a portrait or landscape layout from AppConfig, and
 * sends every button click through one onClick. Register validates both fields, copies them into
 * userName and password, starts the register request through DataReporter and then opens a
 * cancelable TipsDialog. The code button sends only the current user field to the register-code
 * request. Both requests report to a RegisterResultListener and store their task in requestTask,
 * so it holds whichever was started last.
 */
package com.galneza.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galneza.config.AppConfig;
import com.galneza.common.BaseActivity;
import com.galneza.common.TipsDialog;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private Button registerButton;
    private Button registerBackButton;
    private Button phoneTypeButton;
    private Button nameTypeButton;
    CheckBox checkBox;
    private Button userClearButton;
    private Button pwdClearButton;
    private Button codeButton;
    private EditText userEdit;
    EditText pwdEdit;
    // 用户名
    String userName = "";
    // 密码
    String password = "";
    /**
     * Set to 1 by the phone type button, which is also the starting value, and to 0 by the name
     * type button.
     */
    private int accountType = 1;

    HttpTask requestTask;

    TipsDialog tipsDialog;
    Handler handler = new RegisterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layout variants must define every id looked up in initViews; a missing one makes
        // findViewById return null and the listener setup throws.
        if (AppConfig.isPortrait) {
            setContentView(AppConfig.getResourceId(this, "sjregister_port", "layout"));
        } else {
            setContentView(AppConfig.getResourceId(this, "sjregister_land", "layout"));
        }
        initViews();
    }

    /**
     * Looks up each view by resource name through AppConfig, so it must run after setContentView.
     * The activity handles all buttons, while the checkbox and the password focus change get their
     * own listener objects.
     */
    private void initViews() {
        backButton = (Button) findViewById(AppConfig.getResourceId(this, "back", "id"));
        registerButton = (Button) findViewById(AppConfig.getResourceId(this, "register", "id"));
        registerBackButton = (Button) findViewById(AppConfig.getResourceId(this, "register_back", "id"));
        userClearButton = (Button) findViewById(AppConfig.getResourceId(this, "bt_register_user", "id"));
        pwdClearButton = (Button) findViewById(AppConfig.getResourceId(this, "bt_register_pwd", "id"));
        codeButton = (Button) findViewById(AppConfig.getResourceId(this, "register_yanzhenma", "id"));
        userEdit = (EditText) findViewById(AppConfig.getResourceId(this, "register_edit_user", "id"));
        pwdEdit = (EditText) findViewById(AppConfig.getResourceId(this, "register_edit_pwd", "id"));
        phoneTypeButton = (Button) findViewById(AppConfig.getResourceId(this, "register_type_phone", "id"));
        nameTypeButton = (Button) findViewById(AppConfig.getResourceId(this, "register_type_name", "id"));
        checkBox = (CheckBox) findViewById(AppConfig.getResourceId(this, "register_checkbox", "id"));
        checkBox.setOnClickListener(new CheckBoxListener(this));
        pwdEdit.setOnFocusChangeListener(new FocusChangeListener(this));
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerBackButton.setOnClickListener(this);
        phoneTypeButton.setOnClickListener(this);
        nameTypeButton.setOnClickListener(this);
        userClearButton.setOnClickListener(this);
        pwdClearButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and compared in turn; both back buttons simply
        // finish the activity.
        if (v.getId() == AppConfig.getResourceId(this, "back", "id")) {
            finish();
        } else if (v.getId() == AppConfig.getResourceId(this, "register_back", "id")) {
            finish();
        } else if (v.getId() == AppConfig.getResourceId(this, "bt_register_user", "id")) {
            userEdit.setText("");
        } else if (v.getId() == AppConfig.getResourceId(this, "bt_register_pwd", "id")) {
            pwdEdit.setText("");
        } else if (v.getId() == AppConfig.getResourceId(this, "register", "id")) {
            submitRegister();
        } else if (v.getId() == AppConfig.getResourceId(this, "register_type_phone", "id")) {
            // Phone type shows the code button, gives the phone button the blue drawable with
            // white text, and resets the name button to a white background with black text.
            accountType = 1;
            codeButton.setVisibility(View.VISIBLE);
            phoneTypeButton.setBackgroundResource(getResources().getIdentifier(
                    "sjblue_btn_style", "drawable", getPackageName()));
            nameTypeButton.setBackgroundColor(getResources().getColor(
                    AppConfig.getResourceId(this, "sjwhite", "color")));
            phoneTypeButton.setTextColor(getResources().getColor(
                    AppConfig.getResourceId(this, "sjwhite", "color")));
            nameTypeButton.setTextColor(getResources().getColor(
                    AppConfig.getResourceId(this, "sjblack", "color")));
        } else if (v.getId() == AppConfig.getResourceId(this, "register_type_name", "id")) {
            // Mirrors the phone branch with the two buttons swapped, and hides the code button
            // with GONE so it also gives up its layout space.
            accountType = 0;
            codeButton.setVisibility(View.GONE);
            nameTypeButton.setBackgroundResource(getResources().getIdentifier(
                    "sjblue_btn_style", "drawable", getPackageName()));
            phoneTypeButton.setBackgroundColor(getResources().getColor(
                    AppConfig.getResourceId(this, "sjwhite", "color")));
            nameTypeButton.setTextColor(getResources().getColor(
                    AppConfig.getResourceId(this, "sjwhite", "color")));
            phoneTypeButton.setTextColor(getResources().getColor(
                    AppConfig.getResourceId(this, "sjblack", "color")));
        } else if (v.getId() == AppConfig.getResourceId(this, "register_yanzhenma", "id")) {
            // Reads userName fresh from the field, since it otherwise still holds the empty
            // default or the value from the last register attempt.
            userName = userEdit.getText().toString();
            requestCode();
        }
    }

    /**
     * validateInput returns true when the input is rejected, so the request and the dialog run
     * only on false. The request starts before the dialog opens, so requestTask is already set by
     * then.
     */
    private void submitRegister() {
        boolean inputError = validateInput(userEdit, pwdEdit);

        if (!inputError) {
            userName = userEdit.getText().toString();
            password = pwdEdit.getText().toString();
            doRegister();
            tipsDialog = new TipsDialog(this,
                    AppConfig.getResourceId(this, "Sj_MyDialog", "style"),
                    new TipsDialogListener(this));
            tipsDialog.show();

            tipsDialog.setCancelable(true);
        }
    }

    /**
     * Returns true after showing one message, checking in order: empty account, empty password,
     * then either field shorter than 6 characters. For example, account "abcdef" with password
     * "12345" passes the emptiness checks but fails on length (5 < 6); exactly six characters
     * passes and falls through to false.
     */
    public boolean validateInput(EditText username, EditText pwd) {
        if (username != null && pwd != null) {
            if (username.getText() == null
                    || "".equals(username.getText().toString())) {
                showMsg("请输入账号!");
                return true;
            }

            if (pwd.getText() == null
                    || "".equals(pwd.getText().toString())) {
                showMsg("请输入密码!");
                return true;
            }

            if (username.getText().length() < 6
                    || pwd.getText().length() < 6) {
                showMsg("账号和密码位数必须大于6位!");
                return true;
            }
        }
        // With a null account field only the password is checked for emptiness, and the next check
        // does the reverse.
        if (username == null
                && (pwd.getText() == null || "".equals(pwd.getText()
                .toString()))) {
            showMsg("请输入密码!");
            return true;
        }
        if (pwd == null
                && (username.getText() == null || "".equals(username
                .getText().toString()))) {
            showMsg("请输入账号!");
            return true;
        }
        return false;
    }

    /**
     * Sends the userName and password already copied by submitRegister along with appId, appKey,
     * serverId and verId.
     */
    private void doRegister() {
        //注册
        requestTask = DataReporter
                .getInstance()
                .register(RegisterActivity.this, appId, appKey,
                        serverId, userName, password, verId,
                        new RegisterResultListener(RegisterActivity.this));
    }

    private void requestCode() {
        // 获取验证码
        requestTask = DataReporter
                .getInstance()
                .getRegisterCode(RegisterActivity.this, appId, appKey, userName,
                        new RegisterResultListener(RegisterActivity.this));
    }
}
