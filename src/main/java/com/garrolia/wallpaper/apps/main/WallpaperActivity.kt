/*
 * Hosts four fragments behind a bottom TabLayout whose tabs are built from a menu resource. initUi
 * adds the first fragment to la_content, styles the status bar and calls setupTabs. setupTabs
 * inflates one custom tab per menu item and attaches a TabSelectionListener. The listener
 * highlights the selected tab, swaps fragments on later selections, and refreshes a Refreshable
 * fragment on reselection.
 */
package com.garrolia.wallpaper.apps.main

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.view.SupportMenuInflater
import android.support.v7.view.menu.MenuBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrolia.dkw.R
import com.garrolia.wallpaper.base.MainContract
import com.garrolia.wallpaper.base.Refreshable
import com.gyf.barlibrary.ImmersionBar

class WallpaperActivity : AppCompatActivity(), MainContract {
    /**
     * [R.menu.main_bottom_nav]
     */
    val menu by lazy {
        // Built on first access; inflating into a MenuBuilder exposes each item's icon, title, id
        // and flags without showing a menu.
        MenuBuilder(this).also { SupportMenuInflater(this).inflate(R.menu.main_bottom_nav, it) }
    }

    private var viewCache: HashMap<Int, View?>? = null
    // 缓存查找过的 View，找不到时也记录下来
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null reads back as null, so a failed lookup is retried here; only found views
        // actually skip findViewById.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Created once with the activity; tab position i selects fragments[i], so menu item order must
     * match this list.
     */
    val fragments: List<Fragment> = listOf(HomeFragment(), DiscoverFragment(), StarFragment(), MineFragment())

    override fun initUi() {
        // Only the first fragment is added here, because the listener's first selection
        // deliberately skips the replace transaction.
        supportFragmentManager.beginTransaction().add(R.id.la_content, fragments[0]).commit()

        // 状态栏
        ImmersionBar.with(this).statusBarColor(R.color.md_white_1000).fitsSystemWindows(true).init()

        setupTabs()
    }

    override fun onViewReady() {

    }

    @SuppressLint("RestrictedApi")
    fun setupTabs() {
        val tabLayout = findViewCached(R.id.tab_bottom_nav) as TabLayout
        // Clearing tabs and listeners first keeps a repeated setupTabs call from duplicating them.
        tabLayout.removeAllTabs()
        tabLayout.clearOnTabSelectedListeners()

        // Selection is shown through the isSelected state of the icon and label, not the
        // indicator.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)

        repeat(menu.size()) { menuIndex ->
            menu.getItem(menuIndex).also { menuItem ->
                val tab = LayoutInflater.from(tabLayout.context).inflate(R.layout.wp_main_tab_bottom_nav, tabLayout, false).apply {
                    isEnabled = menuItem.isEnabled
                    findViewById<ImageView>(R.id.img_item).setImageDrawable(menuItem.icon)
                    findViewById<TextView>(R.id.tv_item).text = menuItem.title
                    findViewById<TextView>(R.id.tv_item).setTextColor(resources.getColor(R.color.grey_333))
                    id = menuItem.itemId
                    // A hidden item still gets a tab, so later positions stay aligned with
                    // fragments.
                    visibility = if (menuItem.isVisible) View.VISIBLE else View.GONE
                }.let { tabLayout.newTab().apply { customView = it;tag = R.layout.wp_main_tab_bottom_nav } }

                tabLayout.addTab(tab)
            }
        }

        // Constructing the listener immediately runs its init block against the current selection.
        tabLayout.addOnTabSelectedListener(TabSelectionListener(tabLayout, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wp_main_activity)
        initScreen()
    }

    class TabSelectionListener(
            private val tabLayout: TabLayout,
            private val activity: WallpaperActivity
    ) : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {
            (activity.fragments[tab.position] as? Refreshable)?.refresh()
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.tag == R.layout.wp_main_tab_bottom_nav) {
                tab.customView!!.findViewById<ImageView>(R.id.img_item).isSelected = true
                tab.customView!!.findViewById<TextView>(R.id.tv_item).isSelected = true
            }

            // Only the init-time call sees true, so the already-added first fragment is not
            // replaced.
            if (!initializing) {
                // 交换 Fragment
                activity.supportFragmentManager.beginTransaction().replace(R.id.la_content, activity.fragments[tab.position]).commit()
            }
        }

        /**
         * 当前界面是否在初始化状态，
         *
         * 在初始化状态时，不会进行切换 ContentView 操作。
         *
         * 在初始化方法后，可以完全自主控制了
         */
        private var initializing = true

        /**
         * Property initializers and init blocks run in source order, so initializing is already
         * true here. If this block moved above that declaration, it would read the JVM default
         * false and issue a replace.
         */
        init {
            onTabSelected(tabLayout.getTabAt(tabLayout.selectedTabPosition)!!)
            initializing = false
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Clears the highlight set in onTabSelected so only one tab shows as selected.
            if (tab.tag == R.layout.wp_main_tab_bottom_nav) {
                tab.customView!!.findViewById<ImageView>(R.id.img_item).isSelected = false
                tab.customView!!.findViewById<TextView>(R.id.tv_item).isSelected = false
            }
        }
    }
}
