/*
 * Feeds a tabbed pager with four fragment pages and their titles. Each page fragment is created on
 * first request and reused afterwards. The tab count comes from the constructor, so it must not
 * exceed four: for positions 4 and up, getItem returns null and getPageTitle throws.
 */
package cn.ixtato.ui.fragment.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
	
	int nNumOfTabs;
	private LiveFragment liveFragment;
	private ColumnFragment columnFragment;
	private SeriesFragment seriesFragment;
	private ProgramFragment programFragment;

	public TabFragmentAdapter(FragmentManager fm, int NumberOfTabs) {
		super(fm);
		this.nNumOfTabs = NumberOfTabs;
	}

	 @Override  
	 public Fragment getItem(int position) {  
		 // Instances are cached per position, so if the pager asks again after destroying a page,
		 // the same fragment instance comes back rather than a new one.
		 Fragment fragment = null;
		 switch (position) {
		 case 0:  
			 if (liveFragment == null) {  
				 liveFragment = new LiveFragment();  
			 }  

			 fragment = liveFragment;  
			 break;  
		 case 1:  
			 if (columnFragment == null) {  
				 columnFragment = new ColumnFragment();  
			 }  
			 fragment = columnFragment;  
			 break;  
		 case 2:  
			 if (seriesFragment == null) {  
				 seriesFragment = new SeriesFragment();  
			 }  
			 fragment = seriesFragment;  
			 break;  
		 case 3:  
			 if (programFragment == null) {  
				 programFragment = new ProgramFragment();  
			 }  
			 fragment = programFragment;  
			 break;  
		 }

		 return fragment;  
	 } 

	@Override
	public int getCount() {
		return nNumOfTabs;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles follow the same indexes as getItem: 0 live, 1 column, 2 series, 3 program.
		List<String> list = new ArrayList<String>();
		list.add("直播");
		list.add("栏目");
		list.add("剧集");
		list.add("节目");
		return list.get(position);
	}

}
