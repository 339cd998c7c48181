/*
 * Shows a grid of topic categories and opens a detail screen for the tapped one. On first view
 * creation the root layout is inflated, the URL is taken from fields or arguments, and a
 * ZhuanTiHomeCommand is queued at the front of MainService. When the command calls back with a
 * non-null result, the grid gets a GridViewAdapter over the category list, the loading panel is
 * hidden, and a click listener is installed that routes each item by its category code to
 * Cat5Activity, Cat6Activity or Cat7Activity. Glide's memory cache is cleared when the page is
 * hidden and on every grid bind.
 */
package cn.ixtato.ui.fragment.homePage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.zhuanti.ZhuanTiHomeCommand;
import cn.ixtato.common.Crumb;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiBaseEntity;
import cn.ixtato.domain.bean.zhuanti.ZhuanTiCategoryListEntity;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.activity.zhuanti.Cat5Activity;
import cn.ixtato.ui.activity.zhuanti.Cat6Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.widget.cache.RecyclingImageView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ZhuanTiFragment extends Fragment {

    private GridView gridView;
    /**
     * Inflated once and kept for the fragment's lifetime, so later onCreateView calls hand back
     * the same view tree instead of inflating and loading again.
     */
    private View mRootView;
    private String mListUrl;
    /**
     * Created in onCreateView and used by GridViewAdapter.getView, so the adapter can only bind
     * after the view has been created.
     */
    private FinalBitmap fb;
    private LinearLayout zhuanti_loading;
    private int mPositon;
    private static final String TAG = "ZhuanTiFragment";

    /**
     * Values are stored into fields and also into an arguments Bundle, so they survive
     * recreation. onCreateView reads mListUrl from here on first creation.
     */
    public static ZhuanTiFragment getInstance(String url, int posiont) {
        // Example: getInstance(u, 2) sets mListUrl = u and mPositon = 2 directly, and also stores
        // "url" = u and "position" = 2 as arguments.
        ZhuanTiFragment mainCommonFragment = new ZhuanTiFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", posiont);
        mainCommonFragment.setArguments(args);
        mainCommonFragment.mListUrl = url;
        mainCommonFragment.mPositon = posiont;
        return mainCommonFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to another ViewGroup (Android throws
        // IllegalStateException), so the cached root is detached from its old container before it
        // is returned.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.fragment_main_zhuan_ti, container,
                    false);
            fb = FinalBitmap.create(getActivity());
            // After the system recreates the fragment through its no-argument constructor the
            // fields are null/0, so the arguments Bundle is the fallback source.
            if (mListUrl == null && getArguments() != null) {
                mListUrl = getArguments().getString("url");
                mPositon = getArguments().getInt("position");
            }
            initView();
            // The request is made only in this first-inflation branch; returning a cached root
            // does not reload the data.
            getZhuanTiHomeData(mListUrl);
            Logs.e(TAG, "mListUr++++++++++++++++++++++l" + mListUrl);
            initAction();
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page stops being visible, the memory caches of both the application-level and
        // activity-level Glide instances are cleared, then System.gc() asks for a collection.
        if (!isVisibleToUser) {
            Logs.e("homefragment", "setUserVisibleHint..clear");
            Glide.get(AppContext.getInstance()).clearMemory();
            if (getActivity() != null)
                Glide.get(getActivity()).clearMemory();
            System.gc();
        }
    }

    protected void initAction() {

    }

    private void getZhuanTiHomeData(String path) {
        // The callback is registered under the key "ZhuanTiHome" before the command is queued. The
        // exception argument is not read, so a null result leaves the grid empty and the loading
        // panel visible.
        ZhuanTiHomeCommand cmd = new ZhuanTiHomeCommand(path);
        cmd.addCallBack("ZhuanTiHome",
                new ICallBack<ZhuanTiBaseEntity>() {

                    @Override
                    public void callBack(
                            final AbstractCommand<ZhuanTiBaseEntity> command, final ZhuanTiBaseEntity result,
                            Exception ex) {
                        if (result != null) {
                            List<ZhuanTiCategoryListEntity> categoryList = result.getCategoryList();
                            // The adapter keeps a reference to this same list, so a click position
                            // indexes the same entry that the grid shows at that cell.
                            gridView.setAdapter(new GridViewAdapter(categoryList));
                            zhuanti_loading.setVisibility(View.GONE);
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view,
                                                        int position, long id) {
                                    Intent intent = null;
                                    String category = result.getCategoryList().get(position)
                                            .getCategory();
                                    // The category code selects the target screen. For example,
                                    // "6" opens Cat6Activity with title, listurl and adid, and "8"
                                    // opens Cat7Activity with listurl, the fixed tag "专题",
                                    // category, cid, adid and headtitle.
                                    switch (category) {
                                        case "5":
                                            intent = new Intent(getActivity(), Cat5Activity.class);
                                            intent.putExtra(
                                                    "title",
                                                    result.getCategoryList().get(position)
                                                            .getTitle());
                                            intent.putExtra("listurl",
                                                    result.getCategoryList().get(position)
                                                            .getListUrl());
                                            intent.putExtra("adid",
                                                    result.getCategoryList().get(position)
                                                            .getAdid());
                                            break;
                                        case "6":
                                            intent = new Intent(getActivity(), Cat6Activity.class);
                                            intent.putExtra(
                                                    "title",
                                                    result.getCategoryList().get(position)
                                                            .getTitle());
                                            intent.putExtra("listurl",
                                                    result.getCategoryList().get(position)
                                                            .getListUrl());
                                            intent.putExtra("adid",
                                                    result.getCategoryList().get(position)
                                                            .getAdid());
                                            break;
                                        // Codes "7", "8" and "9" share Cat7Activity; the code
                                        // itself is passed as the "category" extra, so the
                                        // activity receives which of the three it is showing.
                                        case "7":
                                        case "8":
                                        case "9":
                                            intent = new Intent(getActivity(), Cat7Activity.class);
                                            intent.putExtra("listurl",
                                                    result.getCategoryList().get(position)
                                                            .getListUrl());
                                            intent.putExtra("tag", "专题");
                                            intent.putExtra(
                                                    "category",
                                                    result.getCategoryList().get(position)
                                                            .getCategory());
                                            intent.putExtra("cid",
                                                    result.getCategoryList().get(position).getCid());
                                            intent.putExtra("adid",
                                                    result.getCategoryList().get(position).getAdid());
                                            intent.putExtra(
                                                    "headtitle",
                                                    result.getCategoryList().get(position)
                                                            .getTitle());
                                            break;
                                        default:
                                            // An unrecognised code leaves before startActivity, so
                                            // it also skips the tracking event, the breadcrumb and
                                            // the transition.
                                            return;
                                    }

                                    startActivity(intent);
                                    // Logged only after a screen was started: a tracking event
                                    // labelled "推荐_专题" with the item title, then the layer-3
                                    // breadcrumb set to that title, then a slide-from-right
                                    // transition.
                                    AppContext.setTrackEvent(result.getCategoryList().get(position).getTitle(), "", "推荐_专题", "", "", AppContext.getInstance());
                                    Crumb.setCrumb(Crumb.LAYER3.value(), result.getCategoryList().get(position).getTitle());
                                    getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                                }
                            });
                        }
                    }
                });
        MainService.addTaskAtFirst(cmd);
    }

    /**
     * Holds the row's child views on the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class GridItemViewHolder {

        TextView textView;
        TextView updateTitleTextView;
        RecyclingImageView imageView;
        RecyclingImageView imageView2;
    }

    /**
     * Wraps the category list by reference; getCount is its size, so the list must be non-null
     * when the adapter is set.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<ZhuanTiCategoryListEntity> mZhuanTiCategoryListEntityList;

        public GridViewAdapter(List<ZhuanTiCategoryListEntity> zhuanTiCategoryListEntityList) {
            mZhuanTiCategoryListEntityList = zhuanTiCategoryListEntityList;
        }

        @Override
        public int getCount() {
            return mZhuanTiCategoryListEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entity; the click handler reads entities from
            // the result list instead of through getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Glide.get(AppContext.getInstance()).clearMemory();
            if (getActivity() != null)
                Glide.get(getActivity()).clearMemory();
            GridItemViewHolder holder = null;
            // A null convertView means a new row: it is inflated and its holder attached.
            // Otherwise the holder stored on the recycled row is reused.
            if (convertView == null) {

                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.livechange_mygridview_item, null);
                holder = new GridItemViewHolder();
                holder.updateTitleTextView = (TextView) convertView
                        .findViewById(R.id.guozi_tvUpdateTitle1);
                holder.textView = (TextView) convertView.findViewById(R.id.guozi_label);
                holder.imageView = (RecyclingImageView) convertView.findViewById(R.id.guozi_ivPic);
                holder.imageView2 = (RecyclingImageView) convertView.findViewById(R.id.guozi_ivPic2);
                convertView.setTag(holder);
            } else {
                holder = (GridItemViewHolder) convertView.getTag();
            }
            // Sizing, image, label and visibility are set on every bind because a recycled row
            // still holds the previous item's state.
            FitScreenUtil.setParams(holder.imageView, 3);
            FitScreenUtil.setParams(holder.imageView2, 3);
            fb.display(holder.imageView, mZhuanTiCategoryListEntityList.get(position).getImgUrl());
            // The update-title view is hidden on every bind, so this grid never shows it.
            holder.updateTitleTextView.setVisibility(View.GONE);
            holder.textView.setText(mZhuanTiCategoryListEntityList.get(position).getTitle());
            holder.textView.setTextColor(Color.BLACK);
            return convertView;
        }
    }

    /**
     * Needs mRootView to be inflated already; onCreateView calls this right after inflating.
     */
    protected void initView() {
        gridView = (GridView) mRootView.findViewById(R.id.zhuanti_grid);
        zhuanti_loading = (LinearLayout) mRootView.findViewById(R.id.zhuanti_loading);
    }

    @Override
    public void onDestroyView() {
        Logs.e(TAG, "onDestroyView++++++++++++++");
        super.onDestroyView();
    }

}
