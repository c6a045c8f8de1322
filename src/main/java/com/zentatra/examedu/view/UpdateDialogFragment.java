/*
 * Dialog fragment created through newInstance with a Bundle that holds the strings "title" and
 * "desc"; onCreateView copies them into the dialog_update layout. onCreate sets the title-less
 * NobackDialog style before the view exists.
 */
package com.zentatra.examedu.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.zentatra.examedu.R;

/**
 * 版本更新提示：显示bundle中的title和desc；版本信息不含下载地址，只有关闭弹窗的按钮
 */
public class UpdateDialogFragment extends AppCompatDialogFragment {

    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        // Arguments survive recreation of the fragment, unlike constructor parameters, so
        // onCreateView can read them again.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NobackDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance.
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_update_desc)).setText(getArguments().getString("desc"));
        // dismissAllowingStateLoss lets this click close the dialog even after the state has been
        // saved.
        view.findViewById(R.id.btn_update_later).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
