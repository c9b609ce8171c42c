/*
 * Keeps a horizontally scrolling row of menu items, each matched to an id string by its position.
 * addItemView appends an item and stores its id under the position it will take. Clicks report
 * that position through ItemViewClickListener and check the checkbox. removeItemViews and
 * updataItemView trim the row back to a given position. idMap and the row share one position
 * numbering, with the all button's tag 0 mapped to an empty id.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class HorizontalMenuView extends LinearLayout implements View.OnClickListener {
    @Bind(R.id.horizontalScrollview)
    LinearLayout scrollView;
    @Bind(R.id.scrollview)
    HorizontalScrollView scrollViews;
    @Bind(R.id.okImage)
    CheckBox imageView;
    @Bind(R.id.allBtn)
    View allBtn;

    /**
     * Maps position to id. Entries past a trimmed position stay, but the next addItemView at that
     * position overwrites them.
     */
    private SparseArray<String> idMap;
    ItemViewClickListener listener;

    public HorizontalMenuView(Context context) {
        super(context);
        init();
    }

    public HorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_menu_view,this,true);
        // The @Bind fields stay null until this runs, so everything below it depends on this call.
        ButterKnife.bind(this,view);

        idMap = new SparseArray<>();
        idMap.put(0,"");

        allBtn.setTag(0);
        allBtn.setOnClickListener(this);
    }

    /**
     * 追加菜单项，当从0开始 ，追加一个为1，依此类推
     * @param id 流域ID
     * @param name 流域名称
     */
    public void addItemView(String id,String name){
        // The key and the new item's tag both equal the child count before the add, so a clicked
        // position and getId(position) agree.
        idMap.put(getChildsCount(),id );

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.horizentor_menu_item,null,false);
        if (name != null){
            TextView textView = (TextView) itemView.findViewById(R.id.itemTextView);
            textView.setText(name);
        }
        itemView.setTag(scrollView.getChildCount());
        itemView.setOnClickListener(this);
        scrollView.addView(itemView);

        // Posted so the scroll runs after the new item is laid out; the Handler uses the calling
        // thread's looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollViews.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 获取当前流域ID
     * @return 当前流域ID
     */
    public String getCurrentId(){
        // Id of the last item in the row.
        return idMap.get(getChildsCount() - 1);
    }

    /**
     * 通过位置返回流域ID
     * @param position 位置
     * @return 流域ID
     */
    public String getId(int position){
        return idMap.get(position);
    }

    /**
     * 刷新单个ItemView的内容
     * @param position 位置
     * @param name 内容
     */
    public void updataItemView(int position,String name){
        // First drops every item after position, so the renamed item becomes the last; a position
        // past the end renames nothing.
        removeItemViews(position);
        if (position < scrollView.getChildCount()){
            View itemView = scrollView.getChildAt(position);

            if (name != null){
                TextView textView = (TextView) itemView.findViewById(R.id.itemTextView);
                textView.setText(name);
            }
        }

    }

    /**
     * 移除某个位置之后的ItemView
     * @param position
     */
    public void removeItemViews(int position){
        // Counts down from the end, so each removal leaves the indices still to visit unchanged.
        for (int i = scrollView.getChildCount() - 1; i > position; i--){
            scrollView.removeViewAt(i);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            // Tags are Integer positions set in init and addItemView. The checkbox is checked only
            // when a listener is set.
            listener.onItemClick((Integer) v.getTag());
            imageView.setChecked(true);
        }
    }

    public void setCheckBoxCheck(boolean check){
        imageView.setChecked(check);
    }

    public int getChildsCount(){
        return scrollView.getChildCount();
    }

    public void setOnOKClickListener(OnClickListener onClickListener){
        imageView.setOnClickListener(onClickListener);
    }

    public void setOnItemViewClickListener(ItemViewClickListener listener){
        this.listener = listener;
    }

    public interface ItemViewClickListener{
        void onItemClick(int position);
    }


}
