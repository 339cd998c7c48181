package cn.ixtato.ui.widget;

import cn.ixtato.ui.fragment.LanmuFragment;
import cn.ixtato.ui.fragment.LivingFragment;
import cn.ixtato.ui.fragment.MineFragment;
import cn.ixtato.ui.fragment.homePage.NewHomeFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * The bottom tabs of MainActivity, in display order. The live tab must stay at index 1 (event
 * 60006 selects it), and its name holds a non-breaking space that onTabChanged compares.
 */
public enum MainTab {

	HOME(0, R.string.main_tab_name_home, R.drawable.main_tab_icon_home, NewHomeFragment.class),

	LIVE(1, R.string.main_tab_name_live, R.drawable.main_tab_icon_live, LivingFragment.class),

	LANMU(2, R.string.main_tab_name_lanmu, R.drawable.main_tab_icon_lanmu, LanmuFragment.class),

	MINE(3, R.string.main_tab_name_mine, R.drawable.main_tab_icon_mine, MineFragment.class);

	private int idx;
	private int resName;
	private int resIcon;
	private Class<?> clz;

	MainTab(int idx, int resName, int resIcon, Class<?> clz) {
		this.idx = idx;
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getIdx() {
		return idx;
	}

	public int getResName() {
		return resName;
	}

	public int getResIcon() {
		return resIcon;
	}

	public Class<?> getClz() {
		return clz;
	}
}
