/*
 * Lets the user type feedback and submit it. The click sends the text through
 * dataManager.addFeedback. The reply arrives in bindData, which shows a success toast and finishes
 * the screen one second later.
 */
package com.zentatra.examedu.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.module.BaseBean;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;

public class FeedbackActivity extends JFTBaseActivity {


    @BindView(R.id.et_feed_content)
    EditText etFeedContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        showTitleBar();
        setTitleStr("意见反馈");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String content = etFeedContent.getText().toString();
        // The text goes out as typed, with no check here. This activity is passed in the config so
        // that the reply reaches bindData.
        dataManager.addFeedback(content, new BaseDefaultConfig(true,false,this));
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        showToast("提交成功");
        // The 1000 ms delay keeps the screen up long enough for the toast to be seen before
        // finish.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }
}
