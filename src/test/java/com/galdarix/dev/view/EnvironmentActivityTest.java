package com.galdarix.dev.view;

import static org.junit.Assert.assertEquals;

import com.galdarix.dev.R;
import com.galdarix.dev.common.utils.ObserverManager;
import com.galdarix.dev.contract.IDev;
import com.galdarix.dev.model.EnvironmentModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the developer tools' environment switch tells the app which server environment was chosen. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @Test
    public void chosenEnvironmentIsDispatched() {
        final List<EnvironmentModel.UEnvironment> chosen = new ArrayList<>();
        ObserverManager.getInstance().addEnvironmentObserver(new IDev.IEnvironment() {
            @Override
            public void environmentSelect(EnvironmentModel data) {
                chosen.add(data.getEnvironment());
            }
        });
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        activity.findViewById(R.id.rb_acceptance).performClick();
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals(EnvironmentModel.UEnvironment.DEVELOP, chosen.get(chosen.size() - 1));
    }
}
