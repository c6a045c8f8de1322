/*
 * Hosts a single question bank page for one subject, which is passed in through the launch intent.
 * launchActivity puts the subject id and name into the intent. initIntentAndMemData reads them
 * back, sets the title, and adds a QuestionBankPageFragment built from the id into the container.
 * That fragment then loads the subject's categories itself.
 */
package com.zentatra.examedu.ui.questionbanklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.view.FontTextView;

public class QuestionBankPageActivity extends JFTBaseActivity {


    @BindView(R.id.v_title_bar_bg)
    View vTitleBarBg;
    @BindView(R.id.iv_back_button)
    ImageView ivBackButton;
    @BindView(R.id.tv_cur_title)
    FontTextView tvCurTitle;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_page);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        if (getIntent() != null) {
            String subjectId = getIntent().getStringExtra("subject_id");
            String subjectName = getIntent().getStringExtra("subject_name");
            // getStringExtra returns null when launchActivity left out a null name, so the title
            // falls back to the fixed default text.
            tvCurTitle.setText(subjectName == null ? "题库" : subjectName);
            // After a restart, such as a rotation, the restored fragment already fills the container.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) return;
            // A null subjectId is passed on unchanged; the fragment then makes no request and
            // shows no items.
            QuestionBankPageFragment questionBankPageFragment = QuestionBankPageFragment.newInstance(subjectId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (questionBankPageFragment.isAdded()) {
                fragmentTransaction.replace(R.id.fl_container, questionBankPageFragment);
            } else {
                fragmentTransaction.add(R.id.fl_container, questionBankPageFragment);
            }
            // commitAllowingStateLoss commits even after the activity state has been saved,
            // instead of throwing. The cost is that the change can be lost if the activity is
            // later restored from that saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_back_button)
    public void onViewClicked() {
        finish();
    }

    /**
     * Null arguments are left out of the intent rather than stored as null extras. The keys must
     * match the ones read in initIntentAndMemData.
     */
    public static void launchActivity(Context mContext, String subjectId, String subjectName) {
        Intent intent = new Intent(mContext, QuestionBankPageActivity.class);
        if (subjectId != null) {
            intent.putExtra("subject_id", subjectId);
        }

        if (subjectName != null) {
            intent.putExtra("subject_name", subjectName);
        }
        mContext.startActivity(intent);
    }
}
