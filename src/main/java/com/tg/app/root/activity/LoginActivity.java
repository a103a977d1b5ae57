/*
 * Logs a user in to a server and keeps a short history of saved accounts in preferences.
 * startLogin, which the alarm-intent and auto-login paths here call, shows a loading dialog and
 * starts ResolveAddressTask on a background thread. That task settles the server address, turning
 * a host name into an IP, and then starts LoginTask, which posts the server's answer to handler as
 * a message code. loginSuccess records the account in slots account_1 to account_N, newest last,
 * along with accountcount, the latest credentials and both addresses, then opens MainActivity.
 * MsgService is started in onCreate, bound from onStart to onStop, and unbound and stopped by the
 * back key.
 */
package com.tg.app.root.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.Constants;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.OptionsAdapter;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.cxzk.bm.utils.TgApplication;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.ConfirmDialog;
import com.tg.cxzk.bm.view.LoadingDialog;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;
import com.zentalix.yuanjian.family.Utils.service.MsgService;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback {
    private TextView versionText;
    private ImageView yuanjianLogo;
    EditText ipAddressEdit;
    EditText wsAddressEdit;
    private Button resetAddressButton;
    LinearLayout accountLayout;
    EditText accountEdit;
    ImageButton clearAccountButton;
    EditText passwordEdit;
    ImageButton clearPasswordButton;
    CheckBox showPasswordCheckBox;
    private ImageView accountDropdownIcon;
    LoadingDialog loadingDialog;
    PreferencesHelper preferences;
    MsgService msgService;
    boolean serviceBound = false;

    String account;
    String password;
    String csAddress;

    boolean dropDownReady = false;

    /**
     * Mirrors the "accountcount" preference; each method that walks the account slots rereads it
     * first, so it can lag the stored value only between those calls.
     */
    private int accountCount = 0;

    /**
     * Counts taps on the logo toward revealing the address fields; startLogin and
     * click_zentalix_logo reset it to zero.
     */
    private int logoClickCount = 0;

    private int dropDownWidth = 0;
    PopupWindow dropDownWindow = null;
    ArrayList<String> accountList = new ArrayList<String>();
    OptionsAdapter optionsAdapter = null;

    public static final int MAXACCOUNTCOUNT = 5;

    public static boolean isLoginSuccess = false;
    public static boolean isExistAlarm = false;

    public static long beginTotalBytes = 0;

    /**
     * Static, so automatic login fires at most once per process even if the activity is recreated.
     */
    private static boolean autoLoginPending = true;

    Handler handler = new LoginHandler(this);

    private void initViews() {
        this.versionText = ((TextView) findViewById(R.id.tv_version));
        this.versionText.setText("v" +  ToolUtils.getVersionName(this) );

        this.yuanjianLogo = ((ImageView) findViewById(R.id.iv_login_yuanjian_logo));
        this.yuanjianLogo.setImageResource(R.drawable.logo_cxzk);

        this.ipAddressEdit = ((EditText) findViewById(R.id.et_login_ipaddress));

        this.wsAddressEdit = ((EditText) findViewById(R.id.et_login_wsaddress));

        this.resetAddressButton = ((Button) findViewById(R.id.btn_login_reset_address));
        this.resetAddressButton.setOnClickListener(new LoginClearListener(this));

        this.accountLayout = ((LinearLayout) findViewById(R.id.ll_login_account));

        this.accountEdit = ((EditText) findViewById(R.id.et_login_account));
        this.clearAccountButton = ((ImageButton) findViewById(R.id.ib_login_clear_account));
        this.accountEdit.addTextChangedListener(new AccountTextWatcher(this));

        this.passwordEdit = ((EditText) findViewById(R.id.et_login_password));
        this.clearPasswordButton = ((ImageButton) findViewById(R.id.ib_login_clear_password));
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        this.showPasswordCheckBox = ((CheckBox) findViewById(R.id.cb_login_show_password));
        this.showPasswordCheckBox.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));

        this.accountDropdownIcon = ((ImageView) findViewById(R.id.iv_login_dropdown_account));

        // Prefills only when no account is held yet: with a nonzero saved count, the latest
        // credentials are loaded and the cursor is placed at the end of each field.
        if (TextUtils.isEmpty(this.account)) {
            this.accountCount = this.preferences.getInt("accountcount", 0);
            if (this.accountCount == 0) {
                this.accountEdit.setText("");
                this.passwordEdit.setText("");
            } else {
                this.accountEdit.setText(this.preferences.getString("lately_account", ""));
                this.accountEdit.setSelection(this.accountEdit.getText().toString().trim().length());

                this.passwordEdit.setText(this.preferences.getString("lately_password", ""));
                this.passwordEdit.setSelection(this.passwordEdit.getText().toString().trim().length());
            }
        }
        ((Button) findViewById(R.id.btn_login_logbutton)).setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Slots are 1-based and dense from 1 to accountCount. With three accounts and pos 1, account_1
     * takes account_2, account_2 takes account_3, account_3 is removed, and the count becomes 2.
     */
    private void removeAccountAt(int pos) {
        clearLatelyIfSameAccount(pos);
        // When pos is the last slot, nothing shifts and the key stays stored, but the reduced
        // count puts it beyond what loadAccountList reads.
        if (pos != this.accountCount) {
            for (int i = pos; i < this.accountCount; ++i) {
                this.preferences.remove("account_" + i);
                this.preferences.put("account_" + i, this.preferences.getString("account_" + (i + 1), ""));
            }
            this.preferences.remove("account_" + this.accountCount);
        }
        this.preferences.put("accountcount", --this.accountCount);
    }

    /**
     * Static entry point so code outside this class can delete a saved account slot through the
     * activity.
     */
    static void removeAccount(LoginActivity activity, int pos) {
        activity.removeAccountAt(pos);
    }

    // Moves an already saved account to the last slot; returns true if the account is new
    private boolean promoteAccount(String account) {
        boolean isNewAccount = true;
        // Rereads the count so that loginSuccess can use this.accountCount right after the call.
        this.accountCount = this.preferences.getInt("accountcount", 0);
        if (this.accountCount != 0) {
            for (int i = 1; i <= this.accountCount; ++i)
                if (account.equals(this.preferences.getString("account_" + i, ""))) {
                    isNewAccount = false;
                    // Shifts the later slots down over the match and rewrites the account at the
                    // end. With three accounts and a match in slot 1, the order A,B,C becomes
                    // B,C,A and the count stays 3.
                    for (int j = i; j < this.accountCount; ++j) {
                        this.preferences.remove("account_" + j);
                        this.preferences.put("account_" + j, this.preferences.getString("account_" + (j + 1), ""));
                    }
                    this.preferences.put("account_" + this.accountCount, account);
                    break;
                }
        }
        return isNewAccount;
    }

    /**
     * Hides the address fields so they are not edited while ResolveAddressTask reads them on its
     * thread.
     */
    final void startLogin() {
        this.logoClickCount = 0;
        this.ipAddressEdit.setVisibility(View.GONE);
        this.wsAddressEdit.setVisibility(View.GONE);
        this.resetAddressButton.setVisibility(View.GONE);
        this.loadingDialog = LoadingDialog.getInstance(this,
                getString(R.string.logining));
        this.loadingDialog.show();
        new Thread(new ResolveAddressTask()).start();
    }

    /**
     * Forgets the remembered credentials when the slot being deleted holds the account currently
     * typed, so initViews will not prefill a removed account.
     */
    private void clearLatelyIfSameAccount(int accountidx) {
        if (this.accountEdit.getText().toString().equals(this.preferences.getString("account_" + accountidx, ""))) {
            this.preferences.remove("lately_account");
            this.preferences.remove("lately_password");
        }
    }

    // Drops the oldest saved account and stores the given one in the last slot
    private void addAccount(String account) {
        // Called only when the history is full. Slots 2 to 5 move down to 1 to 4, which drops the
        // oldest entry in slot 1, and the new account goes into slot 5. The count is then pinned
        // at the maximum.
        for (int i = 1; i < MAXACCOUNTCOUNT; ++i) {
            this.preferences.remove("account_" + i);
            this.preferences.put("account_" + i, this.preferences.getString("account_" + (i + 1), ""));
        }
        this.preferences.put("account_5", account);
        this.preferences.put("accountcount", MAXACCOUNTCOUNT);
    }

    /**
     * Rebuilds accountList in slot order, oldest first. The same list object is given to the
     * drop-down adapter, so onResume refreshes what the menu can show.
     */
    private void loadAccountList() {
        this.accountList.clear();
        this.accountCount = this.preferences.getInt("accountcount", 0);
        if (this.accountCount > 0)
            for (int i = 1; i <= this.accountCount; ++i)
                this.accountList.add(this.preferences.getString("account_" + i, ""));
    }

    private void setupDropDown() {
        // Takes the width from the laid-out account row; before layout this would be 0, which is
        // why it runs from onWindowFocusChanged.
        this.dropDownWidth = this.accountLayout.getWidth();
        this.accountDropdownIcon.setOnClickListener(new LoginKeyboardHideListener(this));
        createDropDownMenu();
    }

    @SuppressLint("InflateParams") 
    private void createDropDownMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.drop_down_menu, null);
        ListView dropDown = (ListView) contentView.findViewById(R.id.lv_dropDown);

        this.optionsAdapter = new OptionsAdapter(this, this.dropDownHandler, this.accountList, true);
        dropDown.setAdapter(this.optionsAdapter);

        // Focusable popup as wide as the account row and 450 pixels tall. A background drawable is
        // set because PopupWindow dismisses on outside touches only when it has one.
        this.dropDownWindow = new PopupWindow(contentView, this.dropDownWidth, 450, true);
        this.dropDownWindow.setOutsideTouchable(true);
        this.dropDownWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    Handler dropDownHandler = new LoginAccountHandler(this);

    private ServiceConnection serviceConnection = new LoginServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_login);

        this.preferences = new PreferencesHelper(this);

        initViews();

        // Started as well as bound, so the service does not depend only on this activity's binding
        // and stays up until the back key stops it.
        startService(new Intent(this, MsgService.class));

        boolean isAccountLoginInOtherPlace = getIntent().getBooleanExtra("account_login_in_other_place", false);

        // Shown when the launching intent says the same account signed in elsewhere; the message
        // includes the current time in a year-month-day hour:minute pattern.
        if (isAccountLoginInOtherPlace) {
            String nowTimeStr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
            String message = String.format(getString(R.string.login_other_place), nowTimeStr);

            new ConfirmDialog(this,
                    getString(R.string.account_anomaly),
                    message, false).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Acts once per press, ignoring key repeats. serviceBound is cleared so that onStop does
        // not unbind a second time, which the platform would reject.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            unbindService(this.serviceConnection);
            this.serviceBound = false;
            stopService(new Intent(this, MsgService.class));
            exitActivity();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An alarm intent logs in again with the remembered credentials, but only when both are
        // non-empty and the network is up. Unlike autoLoginRunnable, this path is not limited to
        // once per process.
        if (intent.getBooleanExtra("isAlarm", false))
            if (ToolUtils.isNetworkAvailable(this)) {
                this.account = this.preferences.getString("lately_account", "");
                this.password = this.preferences.getString("lately_password", "");
                this.passwordEdit.setText(this.password);
                this.accountEdit.setText(this.account);
                if ((!TextUtils.isEmpty(this.account)) && (!TextUtils.isEmpty(this.password)))
                    startLogin();
            } else {
                ToolUtils.showTip(this, R.string.network_exception);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that accounts added or removed elsewhere show up in the
        // drop-down.
        loadAccountList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // serviceBound records whether binding succeeded, and onStop unbinds only in that case.
        this.serviceBound = bindService(new Intent(this, MsgService.class), this.serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The back key has already unbound the service when it closes the screen.
        if (this.serviceBound)
            unbindService(this.serviceConnection);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any touch that reaches the activity, rather than a child view, hides the soft keyboard
        // of the focused view.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null))
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The account layout width is only known once the window has focus
        while (!this.dropDownReady) {
            setupDropDown();
            this.dropDownReady = true;
        }
    }

    public void autoLoginRunnable() {
        // Requires the "autologin" preference and the static pending flag. The flag is cleared
        // before the network check, so an offline first attempt is not retried.
        if ((this.preferences.getBoolean("autologin", false)) && (autoLoginPending)) {
            autoLoginPending = false;
            if (ToolUtils.isNetworkAvailable(this)) {
                this.account = this.preferences.getString("lately_account", "");
                this.password = this.preferences.getString("lately_password", "");
                this.passwordEdit.setText(this.password);
                this.accountEdit.setText(this.account);
                if ((!TextUtils.isEmpty(this.account)) && (!TextUtils.isEmpty(this.password)))
                    startLogin();
            } else {
                ToolUtils.showTip(this, R.string.network_exception);
            }
        }
    }

    public void clear_password(View view) {
        this.passwordEdit.setText("");
        this.clearPasswordButton.setVisibility(View.GONE);
    }

    public void clear_username(View view) {
        this.accountEdit.setText("");
        this.clearAccountButton.setVisibility(View.GONE);
    }

    public void click_zentalix_logo(View view) {
        this.logoClickCount = 0;
        this.ipAddressEdit.setVisibility(View.GONE);
        this.wsAddressEdit.setVisibility(View.GONE);
        this.resetAddressButton.setVisibility(View.GONE);
    }

    // Repeated taps on the logo reveal the server address fields
    public void click_yuanjian_logo(View view) {
        // Taps one and two only count up to 2; the third tap sees 2, shows the address fields and
        // the reset button, and starts the count again.
        if (this.logoClickCount >= 2) {
            this.logoClickCount = 0;
            this.ipAddressEdit.setVisibility(View.VISIBLE);
            this.wsAddressEdit.setVisibility(View.VISIBLE);
            this.resetAddressButton.setVisibility(View.VISIBLE);
        } else {
            ++this.logoClickCount;
        }
    }

    MainCallbackImp mainCallback = new LoginCallback(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false means a Handler using this callback falls through to its own
        // handleMessage.
        return false;
    }

    class LoginTask implements Runnable {
        String username;
        String password;

        public LoginTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public void run() {
            // Runs on a worker thread and reports the outcome to handler as what codes: 0 on
            // success, -3 on failure with the text to show.
            String result = HttpUtil.login(LoginActivity.this, this.username, this.password);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing "result" field reads as -1, which takes the failure branch.
                    int flag = json.optInt("result", -1);
                    LogUtil.i("web service : " + json.toString());
                    if (flag == 0) {
                        // getJSONObject and getInt throw JSONException when msg, accountinfo or id
                        // is missing, so a reply that is accepted but incomplete ends in the -3
                        // branch below.
                        int userId = json.getJSONObject("msg").getJSONObject
                                ("accountinfo").getInt("id");

                        ((TgApplication) LoginActivity.this.getApplication()).setUserId(userId);
                        LoginActivity.this.handler.obtainMessage(0,
                                LoginActivity.this.getString(R.string.login_fail)).sendToTarget();
                    } else {
                            // Prefers the server's own message, with "!" appended, over the
                            // generic failure string.
                            String msg = json.optString("message");
                            if (!TextUtils.isEmpty(msg)) {
                                msg += "!";
                                LoginActivity.this.handler.obtainMessage(-3, msg).sendToTarget();
                            } else {
                                LoginActivity.this.handler.obtainMessage(-3,
                                        LoginActivity.this.getString(R.string.login_fail)).sendToTarget();
                            }
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginActivity.this.handler.obtainMessage(-3,
                            LoginActivity.this.getString(R.string.login_fail)).sendToTarget();
                }
            } else {
                // An empty response, for example when the request failed, is reported like any
                // other login failure.
                LoginActivity.this.handler.obtainMessage(-3,
                        LoginActivity.this.getString(R.string.login_fail)).sendToTarget();
            }
        }
    }

    class ResolveAddressTask implements Runnable {
        @Override
        public void run() {
            // Address priority is the typed field, then the address saved by the last successful
            // login, then a built-in host name.
            String addr = LoginActivity.this.ipAddressEdit.getText().toString().trim();
            if (TextUtils.isEmpty(addr)) {
                String cs_addr = LoginActivity.this.preferences.getString("login_cs_address");

                if (TextUtils.isEmpty(cs_addr)) {
                    LoginActivity.this.csAddress = "gw.login.example";
                } else {
                    LoginActivity.this.csAddress = cs_addr;
                }
            } else {
                LoginActivity.this.csAddress = addr;
            }

            // A host name is resolved to its IP here, so csAddress, and later the saved
            // login_cs_address, hold the IP. A failed lookup posts -1; text that is neither a host
            // name nor an IP posts -2, and the login stops.
            if (ToolUtils.checkIsHostName(LoginActivity.this.csAddress)) {
                try {
                    InetAddress ia = InetAddress.getByName(LoginActivity.this.csAddress);
                    LoginActivity.this.csAddress = ia.getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    LoginActivity.this.handler.sendEmptyMessage(-1);
                    return;
                }
            } else if (!ToolUtils.checkIsIp(LoginActivity.this.csAddress)) {
                LoginActivity.this.handler.sendEmptyMessage(-2);
                return;
            }

            String addr2 = LoginActivity.this.wsAddressEdit.getText().toString().trim();

            // The web service address follows the same priority: the typed field, then the saved
            // value, then Constants.WSIP.
            if (TextUtils.isEmpty(addr2)) {
                String ws_addr = LoginActivity.this.preferences.getString("login_ws_address");

                if (TextUtils.isEmpty(ws_addr)) {
                    addr2 = Constants.WSIP;
                } else {
                    addr2 = ws_addr;
                }
            }


            // Set before LoginTask starts so that HttpUtil.login uses this address.
            HttpUtil.setWSAdress(addr2);

            // The credentials are read from the fields at this moment, not from the account and
            // password fields that loginSuccess later stores.
            new Thread(new LoginTask(LoginActivity.this.accountEdit.getText().toString(), LoginActivity.this.passwordEdit.getText().toString())).start();
        }
    }

    public void loginSuccess() {
        isLoginSuccess = true;

        ToolUtils.setAliasAndTags(this, this.account.toUpperCase());

        // For a new account the history grows by one slot. With two saved, the count becomes 3 and
        // account_3 is set. With five saved, addAccount drops the oldest instead. A known account
        // was already moved to the last slot by promoteAccount.
        if (promoteAccount(this.account)) {
            if (this.accountCount + 1 > MAXACCOUNTCOUNT) {
                addAccount(this.account);
            } else {
                this.preferences.put("accountcount", ++this.accountCount);
                this.preferences.put("account_" + this.accountCount, this.account);
            }
        }

        MobclickAgent.onProfileSignIn(this.account);

        // These values become the defaults for the next launch: initViews prefills the
        // credentials, and ResolveAddressTask falls back to both addresses when the fields are
        // empty.
        this.preferences.put("lately_account", this.account);
        this.preferences.put("lately_password", this.password);
        this.preferences.put("login_cs_address", this.csAddress);
        this.preferences.put("login_ws_address", HttpUtil.getWSAddress());

        startActivity(new Intent(this, MainActivity.class));
    }
}
