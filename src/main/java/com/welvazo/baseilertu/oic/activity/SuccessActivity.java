/*
 * Shows a result screen after some step finishes. The icon, texts, button and click behaviour come
 * from an integer flow code passed in the launching intent. onCreate reads the extras, gets the
 * shared preferences and dialog singletons, and prepares a Runnable that closes the screen with
 * RESULT_OK; it then calls setFlowText, which picks the content for that code. One code arms a
 * delayed auto-close, while others send the user to MainTab or AddCarActivity when a view is
 * clicked. onActivityResult returns to MainTab when the add-car screen comes back, and onDestroy
 * cancels any pending auto-close.
 */
package com.welvazo.baseilertu.oic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.manager.DialogManeger;
import com.welvazo.baseilertu.oic.utils.Constant;
import com.welvazo.baseilertu.oic.view.ItemResultView;

public class SuccessActivity extends BaseOICActivity {

    public static final int REQUEST_PROFILE = 1102;
    /**
     * Intent extra keys a caller can use to pass a title and body; onCreate copies them into
     * messageTitle and messageBody.
     */
    public static final String REQUEST_MESSAGE_TITLE = "request_message_title";
    public static final String REQUEST_MESSAGE_BODY = "request_message_body";
    /**
     * handler and runnable together form the auto-close: postDelayed schedules runnable, and
     * onDestroy removes it so a pending close does not run after the activity is gone.
     */
    private Handler handler;
    private Runnable runnable;
    private ItemResultView view;
    /**
     * Flow code from the Constant.REQUEST_CODE extra. It stays 0 when there are no extras or the
     * key is missing, and setFlowText sends 0 to its default branch.
     */
    private int flow;
    /**
     * These start empty but become null when extras exist without these keys, because
     * Bundle.getString returns null for a missing key.
     */
    private String messageTitle = "";
    private String messageBody = "";

    @BindView(R.id.ln_root)
    LinearLayout lnRoot;

    private SharedPreferencesModule sharedPreferencesModule;
    private DialogManeger dialogManeger;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_success;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView field lnRoot through the generated SuccessActivity_ViewBinding.
        ButterKnife.bind(this);
        view = new ItemResultView(this);
        // Hides the result view's button before any flow-specific content is applied.
        view.btn.setVisibility(View.GONE);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flow = extras.getInt(Constant.REQUEST_CODE);
            messageTitle = extras.getString(REQUEST_MESSAGE_TITLE);
            messageBody = extras.getString(REQUEST_MESSAGE_BODY);

        }

        sharedPreferencesModule = SharedPreferencesModule.getInstance();
        dialogManeger = DialogManeger.getInstance();
        dialogManeger.initRealTimeDatabaseDialog();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // RESULT_OK tells the screen that started this one that the step finished, before
                // this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        };

        // Must come last, because the flow branches use view, handler, runnable and
        // sharedPreferencesModule set above. For example, flow 2003 calls postDelayed, which needs
        // a non-null handler.
        setFlowText(flow);
    }

    private void postDelayed() {
        // Handler.postDelayed takes its delay in milliseconds, so the screen closes
        // Constant.DURATION_SEC milliseconds after this call.
        handler.postDelayed(runnable, Constant.DURATION_SEC);
    }

    private void rootClicked() {
        // Makes a tap anywhere on the root layout end the screen with RESULT_OK, the same way the
        // delayed runnable does.
        lnRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate never assigned them. Removing the callback
        // stops a scheduled auto-close from calling finish later.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one flow 3102 uses to start AddCarActivity. When that screen
        // returns, whatever its resultCode, MainTab is brought forward with CLEAR_TOP and this
        // screen finishes.
        if (requestCode == 3) {
            Intent i = new Intent(SuccessActivity.this, MainTab.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    public void setFlowText(int flow) {

        // Each case passes view.setView an icon, a title, a subtitle, a button label, a boolean
        // flag and a click listener, chosen by the flow code.
        switch (flow) {
            case 2003:
                // This is the only flow that arms the delayed auto-close. Its texts come from
                // wordCommon, and it passes an empty button label and a null listener.
                postDelayed();
                view.setView(R.drawable.ic_success, wordCommon.getLbSuccess(), wordCommon.getLbInformationChangeSuccess(),
                        "", false, null);
                break;

            /* Password */
            case 3105:
                view.setView(R.drawable.ic_success,
                        "เปลี่ยนรหัสผ่านเรียบร้อยเเล้ว",
                        "",
                        getString(R.string.txt_bt_success), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener only closes this screen, returning to whatever
                                // started it.
                                finish();
                            }
                        });

                break;

            case 3102:
                view.setView(R.drawable.ic_success,
                        "  ลงทะเบียนเรียบร้อย",
                        getString(R.string.txt_add_car_first),
                        getString(R.string.msg_add_car), true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One listener serves more than one view. A click on the view with
                                // id btn opens AddCarActivity in ADD_CAR_FIRST mode with request
                                // code 3; any other click opens MainTab without finishing this
                                // screen.
                                if (v == findViewById(R.id.btn)) {
                                    Intent i = new Intent(SuccessActivity.this, AddCarActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.putExtra(Constant.REQUEST_CODE, AddCarActivity.ADD_CAR_FIRST);
                                    startActivityForResult(i, 3);
                                }else {
                                    Intent i = new Intent(SuccessActivity.this, MainTab.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);

                                }


                            }
                        });
                break;

            case 3101:
                view.setView(R.drawable.ic_success,
                        getString(R.string.txt_bt_success),
                        "อัพเดทโปรไฟล์เรียบร้อยเเล้ว",
                        getString(R.string.txt_bt_success), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens MainTab with CLEAR_TOP but does not call finish itself.
                                Intent i = new Intent(SuccessActivity.this, MainTab.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);

                            }
                        });

                break;

            case 5002:
                view.setView(R.drawable.ic_success,
                        "คุณทำรายการเรียบร้อย",
                        "เจ้าหน้าที่ประกันภัยจะติดต่อกลับโดยเร็วที่สุด",
                        getString(R.string.txt_bt_success), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(SuccessActivity.this, MainTab.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);

                            }
                        });

                break;


            case 4105:
                // The stored dialog config is converted from a string to JSON and applied to the
                // view only when the stored active-dialog flag is set; this happens before
                // setView.
                if (sharedPreferencesModule.getIsActiveDialog()) {
                    view.setViewScreen(Utils.convertSringToJson(sharedPreferencesModule.getDialogConfig()));
                }
                view.setView(R.drawable.ic_success,
                        "เพิ่มข้อมูลรถเรียบร้อย",
                        "",
                        getString(R.string.txt_bt_success), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(SuccessActivity.this, MainTab.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Here finish runs before startActivity, so this screen closes as
                                // MainTab opens, unlike flows 3101 and 5002.
                                finish();
                                startActivity(i);

                            }
                        });
                break;


            case 4108:

                view.setView(R.drawable.ic_success,
                        "ลบข้อมูลรถเรียบร้อย",
                        "",
                        getString(R.string.txt_bt_success), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(SuccessActivity.this, MainTab.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                finish();
                                startActivity(i);

                            }
                        });
                break;

            default:

                // Reached for any code not listed above, including 0 when no REQUEST_CODE extra
                // was passed.
                view.setView(R.drawable.ic_success, getString(R.string.txt_bt_success),
                        "jobjobjob",
                        getString(R.string.txt_bt_success), false, null);

                break;
        }

    }


}
