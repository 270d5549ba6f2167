/*
 * Shows a swipeable pager of full images, one fragment per page, built from the intent: a start
 * position "pos", a page count "num_page" and a JSON list of DiaryImage under "url" parsed with
 * Gson. The pager adapter makes a WallDetailFragment for each position from that item's url. The
 * page count comes from the intent rather than the list size, so num_page must not exceed the list
 * length. A page transformer from PageTransformerPicker.random() is applied on each creation.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.wall_detail.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import creative.tech.secretdiary.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import krk.lovediarymemory.lovesceretdairy.model.DiaryImage;
import krk.lovediarymemory.lovesceretdairy.detail.transformer.PageTransformerPicker;

public class WallDetailActivity extends AppCompatActivity
        implements WallDetailFragment.OnFragmentInteractionListener {
    /**
     * Each instance keeps the page count of its own intent.
     */
    private int pageCount;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Replaced wholesale by the list Gson parses from the intent.
     */
    private ArrayList<DiaryImage> items = new ArrayList<>();
    private int startPosition = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wall_detail);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        WallDetailActivity.this.setSupportActionBar(myToolbar);
        WallDetailActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.viewPager = (ViewPager) findViewById(R.id.pager);
        if (getIntent() != null) {
            startPosition = getIntent().getIntExtra("pos", 0);
            // Defaults to 0 when the extra is absent, which leaves the pager empty.
            pageCount = getIntent().getIntExtra("num_page", 0);
            String jsonString = getIntent().getStringExtra("url");
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<DiaryImage> type, so Gson builds
            // DiaryImage elements rather than plain maps.
            Type listType = new ItemListTypeToken().getType();
            items = gson.fromJson(jsonString, listType);
        }
        this.pagerAdapter = new WallDetailPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter: ViewPager ignores setCurrentItem while it has no adapter or zero
        // pages, and clamps a position past the end to the last page.
        this.viewPager.setCurrentItem(startPosition);
        // true draws pages in reverse order while the transformer runs.
        this.viewPager.setPageTransformer(true, PageTransformerPicker.random());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Closes the screen on the up arrow; the event is still passed on to super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    class ItemListTypeToken extends TypeToken<List<DiaryImage>> {

    }

    /**
     * FragmentStatePagerAdapter destroys off-screen page fragments and keeps only their saved
     * state, which suits a long run of images.
     */
    private class WallDetailPagerAdapter extends FragmentStatePagerAdapter {

        public WallDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 2 produces a fragment for items.get(2).url.
            return WallDetailFragment.newInstance(items.get(position).url);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
