/*
 * Builds a horizontal radio group with one button per row of an ImportantLevelBean. Each button's
 * view id is the row's level id parsed as an int, and the same int keys levelsMap, so the id the
 * group reports on a check leads back to the row. The listener set in init keeps checkedId
 * current, and getLevel looks it up there. setDate must run first, because it creates levelsMap.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ImportantLevelBean;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportantLevelView extends RadioGroup {
    Map<Integer,ImportantLevelBean.Levels> levelsMap;
    int checkedId;

    public ImportantLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImportantLevelView(Context context) {
        super(context);
        init();
    }

    public void setDate(ImportantLevelBean importantLevelBean){
        initRadioView(importantLevelBean);
    }

    /**
     *  初始化radioButton
     * @param importantLevelBean
     */
    public void initRadioView(ImportantLevelBean importantLevelBean){
        // A new map on each call; buttons already in the group are kept.
        levelsMap  = new HashMap<>();
        List<ImportantLevelBean.Levels> levels = importantLevelBean.getRows();
        for (ImportantLevelBean.Levels level : levels){
            RadioButton radioButton = new RadioButton(getContext());
            // Level ids must parse as integers or Integer.valueOf throws; with duplicate ids the
            // map keeps the last row.
            int levelId = Integer.valueOf(level.getLevelid());
            radioButton.setId(levelId);
            // Removes the standard radio indicator; the selector drawable shown left of the text
            // takes its place.
            radioButton.setButtonDrawable(null);
            levelsMap.put(levelId,level);
            ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.leftMargin = CommonMethod.dip2px(13);
            RadioGroup.LayoutParams layoutParams = new LayoutParams(p);
            layoutParams.gravity = Gravity.CENTER;
            radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_selector,0,0,0);
            radioButton.setCompoundDrawablePadding(CommonMethod.dip2px(5));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(level.getLevelname());
            radioButton.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_34));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            addView(radioButton);
        }
        //默认选中第一个级别
        if (!levels.isEmpty()) {
            int levelId = Integer.valueOf(levels.get(0).getLevelid());
            // check triggers the listener set in init, so checkedId becomes the first level's id.
            check(levelId);
        }
    }

    public void init(){
        setOrientation(RadioGroup.HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              ImportantLevelView.this.checkedId = checkedId;
            }
        });
    }

    public ImportantLevelBean.Levels getLevel(){
        // Returns null when no row has the checked id.
        return levelsMap.get(checkedId);
    }


}
