package com.melvatro.fishbit.life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.commons.services.LifeService;
import com.melvatro.fishbit.life.activities.AddEditLifeActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the life tests (not a test): the demo user's tank, signed in. */
final class LifeTestSupport {

    private LifeTestSupport() {
    }

    static LifeService service() {
        return FishBitApplication.getInstance().getRetrofit().create(LifeService.class);
    }

    /** The tank's life as the server lists it (and as the dashboard's life card holds it). */
    static List<LifeFB> tankLife() {
        return service().getTankLife(FishBitApplication.getInstance().getTank().getId()).toBlocking().first();
    }

    /** Puts a species on the tank, as an earlier add would have. */
    static LifeFB addToTank(String speciesId, int quantity) {
        LifeFB life = new LifeFB();
        life.setLifeId(speciesId);
        life.setQuantity(quantity);
        return service().addTankLife(FishBitApplication.getInstance().getTank().getId(), life.wrap()).toBlocking().first();
    }

    /** The edit screen, as the life card opens it for a tapped row, once the species' details are in. */
    static AddEditLifeActivity edit(LifeFB life) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditLifeActivity.class)
                .putExtra(AddEditLifeActivity.LIFE, tankLife().stream().filter(l -> l.getId().equals(life.getId()))
                        .findFirst().get());
        return details(Robolectric.buildActivity(AddEditLifeActivity.class, intent).setup().get());
    }

    static AddEditLifeActivity details(AddEditLifeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the species' details", () -> list.getAdapter() != null);
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
