/*
 * Lets the user try out a newly set-up light's colour channels before scheduling it. The light is
 * looked up in ModelCache from the LIGHT extra, the presenter loads its channels into slider rows,
 * and each slider move goes back to the presenter. Next opens schedule-type selection, and Skip or
 * a successful schedule step finishes with RESULT_OK. Up navigation returns to the calling
 * activity when there is one.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.equipment.adapters.ColorSlidersAdapter;
import com.melvatro.fishbit.equipment.presenters.TestLightPresenter;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(TestLightPresenter.class)
public class CreateEquipmentSuccessTestActivity extends BaseNucleusActivity<TestLightPresenter> implements ColorSlidersAdapter.SliderChannelListener
{
  public static final String LIGHT = "light";
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.skipButton)
  Button btnSkip;
  @BindView(R.id.title)
  TextView tvTitle;
  /**
   * Built anew each time channels arrive.
   */
  private ColorSlidersAdapter adapter;
  /**
   * Null when the intent carries no extras.
   */
  private EquipmentFB light;
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.create_equipment_success_test_activity);
    ButterKnife.bind(this);
    
    ActionBar actionBar = ToolbarHelperFB.setUpToolbar(this);
    // Must run before the title and setUpViews, both of which read light.
    readIntent(getIntent());
    if (light != null && light.getName() != null)
    {
      actionBar.setTitle("Test your " + light.getName());
    }
    setUpViews();
  }
  
  private void setUpViews()
  {
    if (light != null)
    {
      tvTitle.setText(getString(R.string.equipment_text_test_light, light.getName()));
    }
    btnSkip.setPaintFlags(btnSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    
    // Request the color channels
    showProgressDialog();
    // Sent even when light is null; the dialog closes in onChannelsReceived or one of the error
    // callbacks.
    getPresenter().requestChannels(light);
  }
  
  private void readIntent(Intent intent)
  {
    if (intent != null)
    {
      Bundle bundle = intent.getExtras();
      if (bundle != null)
      {
        String lightId = bundle.getString(LIGHT);
        // lightId is null when the LIGHT extra is missing.
        light = ModelCache.getEquipmentCache().mustGet(lightId);
      }
    }
  }
  
  @OnClick(R.id.nextButton)
  protected void nextButtonClicked()
  {
    Intent intent = new Intent(this, ScheduleSelectTypeActivity.class);
    // The light is put into the cache again and the new key is sent as "equipment".
    intent.putExtra("equipment", ModelCache.getEquipmentCache().put(light));
    startActivityForResult(intent, 934);
  }
  
  @OnClick(R.id.skipButton)
  protected void skipButtonClicked()
  {
    Log.d("TestLight", "skip button clicked!!");
    // Skip reports the same RESULT_OK as finishing the schedule step, so the caller moves on
    // either way.
    setResult(RESULT_OK);
    finish();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 934 && resultCode == RESULT_OK)
    {
      // resultCode is RESULT_OK here, passed up so the caller finishes as well.
      setResult(resultCode);
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void onChannelsReceived(List<EquipConnectionFB> presetFBS)
  {
    adapter = new ColorSlidersAdapter(presetFBS, this);
    recyclerView.setAdapter(adapter);
    dismissProgressDialog();
  }
  
  public void onError(Throwable throwable)
  {
    dismissProgressDialog();
    Log.e("TestLight", "Something went wrong!", throwable);
  }
  
  /**
   * Slider update failures are only logged; the sliders keep the value the user set.
   */
  public void onErrorColorChange(Throwable throwable)
  {
    dismissProgressDialog();
    Log.e("TestLight", "Something went wrong while updating the color channels!", throwable);
  }
  
  @Override
  public void onSliderChanged(EquipConnectionFB channel, int value)
  {
    getPresenter().onColorValueChanged(channel, value);
  }
  
  /**
   * Both Up hooks share one implementation, so support and platform navigation behave alike.
   */
  @Override
  public Intent getSupportParentActivityIntent()
  {
    return getParentActivityIntentImpl();
  }
  
  @Override
  public Intent getParentActivityIntent()
  {
    return getParentActivityIntentImpl();
  }
  
  private Intent getParentActivityIntentImpl()
  {
    Intent intent;
    // getCallingActivity is non-null only when this screen was started for a result.
    if (this.getCallingActivity() != null)
    {
      intent = new Intent().setComponent(this.getCallingActivity());
    }
    else
    {
      intent = new Intent(this, CreateEquipmentOnlineActivity.class);
    }
    // CLEAR_TOP with SINGLE_TOP reuses an existing parent instance and removes the screens above
    // it, rather than stacking a new copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }
}
