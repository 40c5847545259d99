/*
 * Fetches the current tank's automations from the server and mirrors them into the default Realm
 * database. refreshAutomations subscribes on an io thread and hands the list to saveToDB. A failed
 * request is only printed and leaves the stored data unchanged.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;

import io.realm.Realm;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Service class that facilitates refreshing the information in the databases.
 */
public class RefreshService {
	public static void refreshAutomations(){
		FishBitApplication.getInstance().getRetrofit()
				.create(AutomationsService.class)
				.getAutomations(FishBitApplication.getInstance().getTank().getId())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(RefreshService::saveToDB, Throwable::printStackTrace);
	}

	private static void saveToDB(List<AutomationFB> automations){
		Realm db = Realm.getDefaultInstance();
		try {
		// Deleting all automations and their actions, triggers and parameters first drops entries
		// the server no longer returns. The single transaction rolls everything back if any step
		// throws.
		db.executeTransaction( realm ->{
			realm.delete(AutomationFB.class);
			realm.delete(AutomationActionFB.class);
			realm.delete(AutomationTriggerFB.class);
			realm.delete(AutomationParametersFB.class);
			realm.insertOrUpdate(automations);
		});
		} finally {
			// Closes the Realm instance opened on this io thread, even when the transaction
			// throws.
			db.close();
		}
	}
}
