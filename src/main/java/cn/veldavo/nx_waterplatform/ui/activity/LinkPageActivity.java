/*
 * Shows the first-run guide as a swipeable ViewPager of full-screen images, one page per entry in
 * pages. Each page change moves the IndecatorView to the current position and shows the start
 * button only on the last page. Tapping the button opens LGActivity and finishes this activity, so
 * Back does not return to the guide.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.IndecatorView;

/**
 * 第一次使用时的引导页，最后一页进入登录
 */
public class LinkPageActivity extends AppCompatActivity {
    /**
     * Pages follow this array's order; adding an image adds a page and moves the start button to
     * the new last page.
     */
    int[] pages = {R.mipmap.link_page_one, R.mipmap.link_page_two, R.mipmap.link_page_three};
    View startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_page);
        ViewPager linkPager = (ViewPager) findViewById(R.id.linkPager);
        final IndecatorView indecatorView = (IndecatorView) findViewById(R.id.indecatorView);
        startBtn = findViewById(R.id.startBtn);
        linkPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and not cached; destroyItem removes those the
                // ViewPager releases.
                ImageView imageView = new ImageView(LinkPageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(pages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        linkPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indecatorView.setPosition(position);
                // The listener fires only when the page changes, so the button's visibility on the
                // first page comes from the layout.
                startBtn.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LinkPageActivity.this, LGActivity.class));
                finish();
            }
        });
    }
}
