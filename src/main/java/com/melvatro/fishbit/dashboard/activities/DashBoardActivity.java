/*
 * Hosts the dashboard: a toolbar with a navigation drawer above a pull-to-refresh column, into
 * which card fragments are added according to boolean flags in a private preferences file.
 * onCreate binds the views, builds the drawer and writes first-launch card flags, and only then
 * adds the cards, so the first run reads the freshly written flags. Cards take part in
 * pull-to-refresh by registering a listener under their tag and calling refreshDone with the same
 * tag when their load ends. The spinner keeps turning while any started tag is still outstanding.
 */
package com.melvatro.fishbit.dashboard.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.calibrate.activities.ChooseCalibrationActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.dashboard.cards.AutomationsFragment;
import com.melvatro.fishbit.dashboard.cards.EquipmentsFragment;
import com.melvatro.fishbit.dashboard.cards.LifeFragment;
import com.melvatro.fishbit.dashboard.cards.ReadingsFragment;
import com.melvatro.fishbit.dashboard.cards.RemindersFragment;
import com.melvatro.fishbit.settings.activities.AccountActivity;
import com.melvatro.fishbit.settings.activities.HelpFeedbackActivity;
import com.melvatro.fishbit.settings.activities.PreferencesActivity;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.LinkedList;

import org.apache.commons.collections4.map.LinkedMap;

public class DashBoardActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;

  @BindView(R.id.nvView)
  NavigationView navigationView;

  @BindView(R.id.contentView)
  LinearLayout contentView;

  @BindView(R.id.pullRefreshLayout)
  PullRefreshLayout pullRefreshLayout;

  private ActionBarDrawerToggle drawerToggle;

  /**
   * Listeners keyed by card tag and kept in insertion order, so a pull calls them in the order the
   * cards registered. Registering the same key again replaces its listener, so each card is called
   * once per pull.
   */
  private LinkedMap<String, PullRefreshLayout.OnRefreshListener> refreshListeners = new LinkedMap<>();
  /**
   * Tags whose refresh was started by a pull and not yet reported through refreshDone. The same
   * tag can appear more than once if pulls overlap, and refreshDone removes one occurrence per
   * call.
   */
  private LinkedList<String> startedToRefresh = new LinkedList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dashboard_activity);
    // Binding must happen first, because setSupportActionBar and setUpDrawer use the toolbar and
    // drawer fields.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    setUpDrawer();
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    FishBitApplication.getInstance().registerFCM(this);
    // Runs before inflateCards. apply() updates the in-memory preferences at once, so on first
    // launch inflateCards already sees the written flags.
    setDefaultWhitelabelPreferences();
    inflateCards();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer and leaves the screen only when the drawer is shut.
    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawer(Gravity.LEFT);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Lets the drawer toggle handle the toolbar's home button, which opens or closes the drawer.
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setUpDrawer() {
    // The toggle draws the drawer icon on the toolbar and animates it as the drawer moves. It
    // follows the drawer only because it is also added as a drawer listener.
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_action_open,
        R.string.drawer_action_close);

    drawerLayout.addDrawerListener(drawerToggle);

    changeFont(navigationView.getMenu());

    // Each screen entry starts its activity and closes the drawer. Logout starts no activity here,
    // so the drawer stays open. Returning false leaves the tapped item unselected in the drawer.
    navigationView.setNavigationItemSelectedListener(menuItem-> {
      Log.e("onOptionsItemSelected", "selected: " + menuItem.getTitle());
      Intent intent = null;
      switch (menuItem.getItemId()) {
        case R.id.nav_calibrate: {
          intent = new Intent(DashBoardActivity.this, ChooseCalibrationActivity.class);
        }
        break;
        case R.id.nav_help_feedback: {
          intent = new Intent(DashBoardActivity.this, HelpFeedbackActivity.class);
        }
        break;
        case R.id.nav_preferences: {
          intent = new Intent(DashBoardActivity.this, PreferencesActivity.class);
        }
        break;
        case R.id.nav_account: {
          intent = new Intent(DashBoardActivity.this, AccountActivity.class);
        }
        break;
        case R.id.nav_logout: {
          FishBitApplication.getInstance().logOut();
        }
      }
      if (intent != null) {
        startActivity(intent);
        drawerLayout.closeDrawer(Gravity.LEFT);
      }
      return false;
    });
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context with ViewPump lets its interceptors act on views inflated by this
    // activity.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Runs only while show_scripts_card has never been written, i.e. on first launch: it leaves
   * only the equipments card enabled, and the choices made later in Preferences are kept.
   */
  private void setDefaultWhitelabelPreferences(){
    SharedPreferences preferences = getSharedPreferences("FishBitSharedPreferences", MODE_PRIVATE);
    if (!preferences.contains("show_scripts_card")) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("show_readings_card", false);
      editor.putBoolean("show_equipments_card", true);
      editor.putBoolean("show_scripts_card", false);
      editor.putBoolean("show_reminders_card", false);
      editor.putBoolean("show_life_card", false);
      editor.apply();
    }
  }

  private void inflateCards() {
    // Clears any existing card views. A card that the FragmentManager restored is not added again.
    contentView.removeAllViews();
    // Each card is added only when its flag is set and no fragment with its tag exists yet, so a
    // recreated activity does not get a second copy. Cards appear in contentView in the order of
    // these checks: readings, equipments, automations, reminders, life.
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    SharedPreferences preferences = getSharedPreferences("FishBitSharedPreferences", MODE_PRIVATE);

    if (preferences.getBoolean("show_readings_card", false)
        && fragmentManager.findFragmentByTag("ReadingsFragment") == null) {
      Fragment frag = ReadingsFragment.instantiate(this, ReadingsFragment.class.getName());
      fragmentTransaction.add(contentView.getId(), frag, "ReadingsFragment");
    }
    // The equipments card is the only one shown when its flag is missing, which matches the
    // first-launch defaults.
    if (preferences.getBoolean("show_equipments_card", true)
        && fragmentManager.findFragmentByTag(EquipmentsFragment.TAG) == null) {
      Fragment frag = EquipmentsFragment.instantiate(this, EquipmentsFragment.class.getName());
      fragmentTransaction.add(contentView.getId(), frag, EquipmentsFragment.TAG);
    }
    // AutomationsFragment.TAG is "ScriptsFragment", so that is the tag searched for and used here.
    if (preferences.getBoolean("show_scripts_card", false)
        && fragmentManager.findFragmentByTag(AutomationsFragment.TAG) == null) {
      Fragment frag = AutomationsFragment.instantiate(this, AutomationsFragment.class.getName());
      fragmentTransaction.add(contentView.getId(), frag, AutomationsFragment.TAG);
    }
    if (preferences.getBoolean("show_reminders_card", false)
        && fragmentManager.findFragmentByTag("RemindersFragment") == null) {
      Fragment frag = RemindersFragment.instantiate(this, RemindersFragment.class.getName());
      fragmentTransaction.add(contentView.getId(), frag, "RemindersFragment");
    }
    if (preferences.getBoolean("show_life_card", false)
        && fragmentManager.findFragmentByTag("LifeFragment") == null) {
      Fragment frag = LifeFragment.instantiate(this, LifeFragment.class.getName());
      fragmentTransaction.add(contentView.getId(), frag, "LifeFragment");
    }

    // commit() is asynchronous: the fragments attach on a later main-loop pass, and their onStart
    // then registers them for refresh.
    fragmentTransaction.commit();
    // A pull calls every registered card's listener and records its tag. The spinner is turned off
    // by refreshDone once all recorded tags have reported back.
    pullRefreshLayout.setOnRefreshListener(() -> {
      for (String key : refreshListeners.keySet()) {
        refreshListeners.get(key).onRefresh();
        startedToRefresh.add(key);
      }
    });
  }

  /**
   * Cards call this from onStart. Their call to unregisterForRefresh from onStop keeps stopped
   * cards out of a pull.
   */
  public void registerForRefresh(String key, PullRefreshLayout.OnRefreshListener listener) {
    refreshListeners.put(key, listener);
  }
  public void unregisterForRefresh(String key) {
    refreshListeners.remove(key);
  }
  /**
   * Removes one occurrence of the tag and keeps the spinner on while any tags remain. Example: a
   * pull with two cards records two tags; the first refreshDone leaves one and the spinner stays
   * on, and the second empties the list and stops it. An unknown tag removes nothing and only
   * recomputes the spinner state.
   */
  public void refreshDone(String key) {
    startedToRefresh.remove(key);
    pullRefreshLayout.setRefreshing(startedToRefresh.size() != 0);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncs the drawer icon with the drawer's restored open or closed state. This runs after
    // onCreate, once that restore has happened.
    drawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes configuration changes such as rotation to the toggle so its icon follows them.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Replaces each titled item's title with a span in the asset font and recurses into submenus. An
   * item with no title is skipped, together with its submenu. Each recursive call loads the
   * typeface from assets again.
   */
  private void changeFont(Menu menu){
    Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.fishbit_font_bk_cp));
    for(int i =0; i < menu.size(); i++) {
      MenuItem menuItem =  menu.getItem(i);
      if(menuItem != null && menuItem.getTitle() != null) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CalligraphyTypefaceSpan(typeface),0,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannableString);
        if(menuItem.hasSubMenu()) {
          changeFont(menuItem.getSubMenu());
        }
      }
    }
  }
}
