/*
 * Lets the user add people to, or remove them from, one Group, reusing the tag-search screen
 * inherited from TagSearchFragment. readArgumentsAndLoad reads the Group, fills the header and
 * then requests the user's friends. Typed queries go to a separate search endpoint, and both kinds
 * of reply return through FriendsCallback or SearchWokersCallback to the inherited
 * onSearchResponse. Selecting an item sends GROUP_ADD and removing one sends GROUP_DELETE, each
 * keyed by the group id and the item id.
 */
package com.brabevex.wiki.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.ui.question.TagSearchFragment;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;
import app.graph.ImageLoader;
import thumb.url.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AddWokersFragment extends TagSearchFragment{
	
	/**
	 * Set in readArgumentsAndLoad; its id goes into every add and remove request.
	 */
	private Group group;
	
	private void loadFriends(){
		APIManager manager = APIManager.build(ApiEndpoint.USER_FRIENDS, APIVersion.API_2_7);
		URLUtil.setUrlParam(manager, "me");
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
				JsonUtils.getParameterizedType(List.class, TagWOKer.class), More.class));

		activity.createAsyncTask(manager, new FriendsCallback(this));
	}

	@Override
	public void readArgumentsAndLoad(View rootView) {
		Bundle bundle = getArguments();
	
		// The arguments must carry a Group under "group_object"; the lines below read group
		// without a check.
		if(bundle!= null){
			if(bundle.containsKey("group_object")){
				group = (Group) bundle.getSerializable("group_object");
			}
		}
		
		ImageView groupPic = (ImageView) rootView.findViewById(R.id.group_pic);
		TextView titleTV = (TextView) rootView.findViewById(R.id.title_TV);

		titleTV.setText(String.format(getString(R.string.please_add_wokers_to_group), group.getName()) );

		// Without an icon URL the image view keeps what the layout gives it.
		if (group.getIcon()!=null)
			ImageLoader.showUrlResized(activity, group.getIcon(), groupPic, R.mipmap.wikimaster_logo);
		
		loadFriends();
		addSelectedTags();
	}
	
	@Override
	public void onTagSelected(NamedItem namedItem) {
		// An item already selected is not sent again; the user gets a toast and no request is
		// made.
		if(isTagSelected(namedItem)){
			AppUtils.makeStyledToast(activity, R.string.woker_already_added_to_group, Toast.LENGTH_SHORT);
			return;
		}
		
		APIManager manager = APIManager.build(ApiEndpoint.GROUP_ADD);
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
		URLUtil.setUrlParam(manager, "me", group.getId(), namedItem.getId());
		sendAddTag(manager, namedItem);
	}
	
	@Override
	public void startSearch(String query) {
		try {
			// URLEncoder uses form encoding, which turns spaces into "+", so those are swapped for
			// "%20": "ana maria " trims and encodes to "ana+maria", then becomes "ana%20maria". If
			// encoding throws, query keeps its original untrimmed text.
			query = URLEncoder.encode(query.trim(), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e1) {
		}
		
		APIManager manager = APIManager.build(CommonAPI.SEARCH_WOKERS, APIVersion.API_2_7);
		URLUtil.setUrlParam(manager, "me", query);
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
				JsonUtils.getParameterizedType(List.class, TagWOKer.class), More.class));
		activity.createAsyncTask(manager, new SearchWokersCallback(this));
	}
	
	@Override
	public void removeTagFromQuestion(NamedItem namedItem) {
		APIManager manager = APIManager.build(ApiEndpoint.GROUP_DELETE);
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
		URLUtil.setUrlParam(manager, "me", group.getId(), namedItem.getId());
		// The item leaves the selection only when RemoveWokerCallback gets the reply.
		activity.createAsyncTask(manager, new RemoveWokerCallback(this, namedItem));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_groups, container,
				false);
		
		initViews(view);
		return view;
	}
	
	

}
