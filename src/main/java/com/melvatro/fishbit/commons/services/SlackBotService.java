package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.SlackBotFB;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Service class for accessing the endpoints of the Slack Bot.
 */
public interface SlackBotService {
	/**
	 * The relative path resolves against the Retrofit base URL. It returns a Call that the caller
	 * must execute.
	 */
	@POST( "YOUR_SLACK_WEBHOOK_PATH" )
	public Call<Void> syncSlack( @Body SlackBotFB slackBot );
	
	@POST
	public Observable<SlackBotFB> notifySlack( @Url String url, @Body SlackBotFB slackBot );
}
