/*
 * Shows one skill's detail page from a SkillData passed in through the fragment arguments.
 * getInstance stores the object under the key "skill", and findView, run from initView, reads it
 * back to fill the title, four quoted example lines in a font loaded from the app assets, the
 * usage text and an image. The back row is the only view wired to onClick, which pops the fragment
 * stack.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.SkillData;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.List;

/**
 * 技能展示详情页
 */
public class SkillDetailFragment extends BaseFragment implements View.OnClickListener {

    private Typeface mTypeface;

    /**
     * Use this factory rather than the constructor, because the arguments bundle it sets is the
     * only source of the SkillData that findView reads.
     */
    public static SkillDetailFragment getInstance(SkillData skillData) {
        SkillDetailFragment fragment = new SkillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("skill", skillData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_skill_detail;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        // The font is loaded before findView runs so that the example lines can be given it there.
        mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kaiti.ttf");
        findView();
    }

    @SuppressLint("SetTextI18n")
    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);

        TextView typeText = mRootView.findViewById(R.id.tv_title);
        TextView example1Text = mRootView.findViewById(R.id.tv_exmpale1);
        TextView example2Text = mRootView.findViewById(R.id.tv_exmpale2);
        TextView example3Text = mRootView.findViewById(R.id.tv_exmpale3);
        TextView example4Text = mRootView.findViewById(R.id.tv_exmpale4);
        TextView usageText = mRootView.findViewById(R.id.tv_usage_content);
        ImageView img = mRootView.findViewById(R.id.img);

        // A null SkillData leaves every view with its layout defaults and nothing below runs.
        SkillData skillData = (SkillData) mArguments.getSerializable("skill");
        if (skillData != null) {
            typeText.setText(skillData.getName());

            List<String> exmaples = skillData.getExmaples();
            //从随机位置起依次取四条示例显示
            int first = (int) (Math.random() * exmaples.size());

            // With fewer than four examples only the title is set, and the examples, font, usage
            // text and image are skipped. With six examples and first = 5, the lines show indices
            // 5, 0, 1 and 2, because the later indices wrap by modulo.
            if (exmaples.size() >= 4) {
                example1Text.setText("\"" + exmaples.get(first) + "\"");
                example2Text.setText("\"" + exmaples.get((first + 1) % exmaples.size()) + "\"");
                example3Text.setText("\"" + exmaples.get((first + 2) % exmaples.size()) + "\"");
                example4Text.setText("\"" + exmaples.get((first + 3) % exmaples.size()) + "\"");

                example1Text.setTypeface(mTypeface);
                example2Text.setTypeface(mTypeface);
                example3Text.setTypeface(mTypeface);
                example4Text.setTypeface(mTypeface);

                usageText.setText(skillData.getUsage());
                ImageLoader.load(mActivity,skillData.getResId(),img);
            }
        }
    }

    @Override
    protected void initData() {

    }

    public static String TAG() {
        return SkillDetailFragment.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_back) {
            FragmentsManger.pop();
        }
    }


}
