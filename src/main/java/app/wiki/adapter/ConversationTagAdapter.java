/*
 * Drives an expandable list in which each group row is a user conversation and each child row is a
 * tag of that user, with the models held in an LQWDataProvider and expansion driven by a
 * RecyclerViewExpandableItemManager. Group rows are bound from the conversation model. Child rows
 * whose model is null act as placeholders that either start a page fetch through loadTags or offer
 * a load-more button. A mode flag and an extra group count let refresh(true) show a fixed number
 * of loading-only group rows. Expanding a group records its position and posts a delayed runnable
 * on the shared handler, cancelling the one posted before.
 */
package app.wiki.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.ExpandableItemIndicator;
import com.brabevex.wiki.R;
import com.brabevex.wiki.adapter.data.LQWDataProvider;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.eot.animation.ResizeAnimation;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;
import app.wiki.ui.controller.WikiPageView;
import thumb.url.NumberFormatter;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class ConversationTagAdapter extends AbstractExpandableItemAdapter<ConversationTagAdapter.MyGroupViewHolder, ConversationTagAdapter.MyChildViewHolder> {
	final WokBaseActivity host;
	final WikiPageView navigator;
	/**
	 * Source of every group and child model and of the stable ids; setConversations,
	 * addConversations, showConversation, clearData and refresh all change its contents.
	 */
	private final LQWDataProvider dataProvider;
	/**
	 * Not final: setConversations builds a new one, showConversation swaps in the caller's
	 * manager, and loadTags writes the uid and page into whichever one is current.
	 */
	private APIManager apiManager;
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that built the adapter.
	 */
	private final Handler handler;
	/**
	 * 1 = loading only
	 */
	private int mode = 0;
	/**
	 * At most one runnable is pending, because each onHookGroupExpand(int, boolean) call removes the previous one
	 * before posting a new one.
	 */
	private Runnable pendingCollapse;
	/**
	 * Placeholder group rows added on top of the provider's count in getGroupCount; refresh(true)
	 * sets it to 10 and resetPaging sets it back to 0.
	 */
	private int extraGroupCount;
	/**
	 * -1 means none. It is set in onHookGroupExpand(int, boolean) and reset to -1 in onHookGroupCollapse(int, boolean).
	 */
	private int expandedGroup = -1;
	RecyclerViewExpandableItemManager expandManager;

	public ConversationTagAdapter(RecyclerViewExpandableItemManager expandableItemManager, LQWDataProvider dataProvider, WikiPageView navigator) {
		this.expandManager = expandableItemManager;
		host = navigator.getBaseActivity();
		this.dataProvider = dataProvider;
		this.navigator = navigator;
		// Ids come from the provider's group and child items through getGroupId and getChildId, so
		// those must stay unique and steady across data changes.
		setHasStableIds(true);
		handler = new Handler();
		// Built here and again in setConversations with the same endpoint and version.
		apiManager = APIManager.build(ApiEndpoint.NMD_LQWCH, APIVersion.API_2_7);
	}

	@Override
	public boolean onHookGroupCollapse(int groupPosition, boolean childPosition) {
		// Cleared before delegating to the library, so getExpandedGroup already reports -1 while
		// the collapse is handled.
		expandedGroup = -1;
		return super.onHookGroupCollapse(groupPosition, childPosition);
	}

	@Override
	public int getGroupItemViewType(int groupPosition) {
		// Every group row reports the current mode as its view type, so holders bound in loading
		// mode (1) are not recycled into normal rows (0) or the other way round.
		return mode;
	}

	public int getExpandedGroup() {
		return expandedGroup;
	}

	public LQWDataProvider getDataProvider() {
		return dataProvider;
	}

	@Override
	public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int i) {
		// Both view types inflate the same group layout; the mode only changes how
		// onBindGroupViewHolder fills it.
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.list_item_lqwc_group, viewGroup, false);
		MyGroupViewHolder vh = new MyGroupViewHolder(v);
		return vh;
	}

	@Override
	public MyChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_lqwc_children, viewGroup, false);
		MyChildViewHolder vh = new MyChildViewHolder(v);
		return vh;
	}

	public void setConversations(List<UserConversation> data) {
		// A fresh manager replaces any one handed over through showConversation, so later tag
		// loads go back to this endpoint and version.
		apiManager = APIManager.build(ApiEndpoint.NMD_LQWCH, APIVersion.API_2_7);
		dataProvider.setDataProvider(data);
		resetPaging();
		notifyDataSetChanged();
		// Collapsing after the notify means no group stays expanded over the new list.
		expandManager.collapseAll();
	}

	public void addConversations(List<UserConversation> data) {
		dataProvider.addDataProvider(data);
		// Appends and rebinds without collapsing, so an expanded group stays expanded.
		resetPaging();
		notifyDataSetChanged();
	}

	public void showConversation(UserConversation conversation, APIManager apiManager) {
		dataProvider.setDataProvider(conversation);
		this.apiManager = apiManager;
		// The version is set on the caller's own manager object, so the caller sees that change as
		// well.
		this.apiManager.setAPIVersion(APIVersion.API_2_7);
		resetPaging();
		notifyDataSetChanged();
		// This is posted on a new Handler, not the field, so the removeCallbacks in onHookGroupExpand(int,
		// boolean) cannot cancel it.
		new Handler().postDelayed(new ConversationRefreshRunnable(this), 300L);
	}

	public void clearData() {
		// Clears the provider's list in place; mode and extraGroupCount are left as they are, so
		// any placeholder rows are still counted.
		dataProvider.getDataProvider().clear();
		notifyDataSetChanged();
	}


	@Override
	public int getChildCount(int groupPosition) {
		return dataProvider.getChildCount(groupPosition);
	}

	@Override
	public void onBindGroupViewHolder(ConversationTagAdapter.MyGroupViewHolder holder, int groupPosition, int viewType) {
		// Group rows do not react to taps; expansion goes through the indicator listener set in
		// bindGroupIndicator, and onCheckCanExpandOrCollapseGroup refuses row taps too.
		holder.itemView.setClickable(false);
		// Loading mode: only the avatar loader shows and the indicator is hidden, and no provider
		// data is read on this path.
		if (mode == 1) {
			holder.indicator.setVisibility(View.INVISIBLE);
			holder.avatarLayout.findViewById(R.id.avatarLoader).setVisibility(View.VISIBLE);
			return;
		}
		final int groupPos = groupPosition;
		final UserConversation conversation = (UserConversation) getDataProvider().getGroupItem(groupPosition).getGroupModel();
		if (conversation.isOnline())
			holder.chatButton.setImageResource(R.drawable.chat_icon_green);
		else
			holder.chatButton.setImageResource(R.drawable.chat_icon_blue);

		// A country id of 0 means no flag; any other id is mapped to a drawable by
		// WikiUiUtils.getFlagResourceId.
		if (conversation.getCountryId() == 0)
			holder.flagImage.setVisibility(View.GONE);
		else {
			holder.flagImage.setVisibility(View.VISIBLE);

			int cPos = WikiUiUtils.getFlagResourceId(host,conversation.getCountryId()  );
			holder.flagImage.setImageResource(cPos);
		}

		AccountUtils.showAvatarInLayout(host,
				AccountUtils.createUserBaseWithBits(conversation.getUid(), conversation.getFn(), conversation.getLn(), conversation.getAvatar(), conversation.getWokbits()),
				holder.avatarLayout, new ConversationUserClickListener(this, conversation));

		String name = conversation.getFullName();
		TextFormatUtils.formatText(name);
		holder.nameText.setText(name);

		// The logged-in user's own row shows the name in light grey instead of blue.
		if (conversation.getUid() == AccountUtils.getLoggedInUser().getId())
			holder.nameText.setTextColor(host.getResources().getColor(R.color.LightGrey));
		else
			holder.nameText.setTextColor(host.getResources().getColor(R.color.Blue));

		// For example 250 wokbits shows as "250 Wb".
		holder.wokbitsText.setText(conversation.getWokbits() + " Wb");

		holder.nameText.setOnClickListener(new ConversationProfileClickListener(this, conversation));

		// The badge shows the raw unseen count, e.g. 3 shows "3"; a count of 0 hides the badge.
		if (conversation.getUnSeen() != 0) {
			holder.chatNumText.setText(String.valueOf(conversation.getUnSeen()));
			holder.chatNumText.setVisibility(View.VISIBLE);
		} else {
			holder.chatNumText.setVisibility(View.GONE);
		}
		holder.chatIcon.setOnClickListener(new GroupClickListener(this, conversation, holder));
		// The chat icon keeps its space in the layout but is invisible on the user's own row.
		holder.chatIcon.setVisibility(AccountUtils.getLoggedInUser().getId() == conversation.getUid() ? View.INVISIBLE : View.VISIBLE);
		bindGroupIndicator(holder, groupPos);
	}


	private void bindGroupIndicator(MyGroupViewHolder holder, int groupPos) {
		// Flags are read from the holder, where the expandable item manager keeps the row's expand
		// state.
		final int expandState = holder.getExpandStateFlags();
		// 0x80000000: expand state was updated, 4: group is expanded
		if ((expandState & 0x80000000) != 0) {
			final boolean isExpanded = (expandState & 4) != 0;

			holder.indicator.setExpanded(isExpanded, true);
			setAvatarExpanded(holder, isExpanded);
			// The listener captures the expand state and position at bind time and is replaced on
			// the next bind that sees updated flags.
			holder.indicator.setOnClickListener(new ItemSelectClickListener(this, isExpanded, groupPos));
		}
	}

	private void setAvatarExpanded(MyGroupViewHolder holder, boolean isExpanded) {
		// Grows the avatar only while the name block's height is still WRAP_CONTENT, the value the
		// collapsed branch below restores.
		if (isExpanded && holder.nameWbView.getLayoutParams().height == LinearLayout.LayoutParams.WRAP_CONTENT) {
			animateAvatar(holder, true);
		} else if (!isExpanded) {
			// Collapsing resets size without animation: avatar frame back to lqwc_avatar_size on
			// both sides, name block to WRAP_CONTENT and the wokbits text hidden.
			holder.avatarFrame.getLayoutParams().width = host.getResources().getDimensionPixelSize(R.dimen.lqwc_avatar_size);
			holder.avatarFrame.getLayoutParams().height = host.getResources().getDimensionPixelSize(R.dimen.lqwc_avatar_size);
			holder.nameWbView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			holder.wokbitsText.setVisibility(View.GONE);
		}
	}

	private void animateAvatar(MyGroupViewHolder holder, boolean expand) {
		// Scales by a factor of 1.5 over 300 ms; the listener is given the same direction and
		// holder.
		Animation a = new ResizeAnimation(holder, 1.5f, expand);
		a.setAnimationListener(new GroupCollapseAnimationListener(this, expand, holder));
		a.setDuration(300);
		holder.avatarFrame.startAnimation(a);
	}

	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		// Every child row uses one layout, so there is a single child view type.
		return 0;
	}

	@Override
	public void onBindChildViewHolder(ConversationTagAdapter.MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
		final UserConversation conversation = (UserConversation) getDataProvider().getGroupItem(groupPosition).getGroupModel();
		// The page counter lives on the group item and the same AtomicInteger is handed to
		// ChildTagFetchCallback and ChildTagClick, so the value read here is the one they hold.
		final AtomicInteger page = getDataProvider().getGroupItem(groupPosition).getmPage();

		int count = getDataProvider().getChildCount(groupPosition);
		final WikiTag tag = (WikiTag) getDataProvider().getChildItem(groupPosition, childPosition).getChildrenModel();

		// A null child model is a placeholder row, not a tag; the page counter decides whether it
		// fetches, offers more, or shows only a separator.
		if (tag == null) {
			// On page 1 the fetch starts during binding and the row is hidden while it loads.
			if (page.get() == 1) {
				loadChildPage(holder, groupPosition, conversation, page);
				holder.container.setVisibility(View.GONE);
				holder.loadMoreButton.setVisibility(View.GONE);
				holder.separatorLine.setVisibility(View.GONE);
			} else if (page.get() != -1 && count > 10) {
				holder.container.setVisibility(View.GONE);
				holder.loadMoreButton.setVisibility(View.VISIBLE);
				holder.separatorLine.setVisibility(View.GONE);
				holder.loadMoreButton.setText(String.format(host.getString(R.string.lqwcs_load_more), conversation.getFullName()));
				holder.loadMoreButton.setOnClickListener(new ChildTagClick(this, holder, groupPosition, conversation, page));
			} else {
				holder.container.setVisibility(View.GONE);
				holder.loadMoreButton.setVisibility(View.GONE);
				holder.separatorLine.setVisibility(View.VISIBLE);
			}
		} else {
			// A real tag: the first child has no separator line, every later child has one.
			holder.container.setVisibility(View.VISIBLE);
			holder.loadMoreButton.setVisibility(View.GONE);
			if (childPosition == 0)
				holder.separatorLine.setVisibility(View.GONE);
			else
				holder.separatorLine.setVisibility(View.VISIBLE);
			bindChild(holder, conversation, tag);
		}
	}

	void loadChildPage(final MyChildViewHolder holder, final int groupPosition, final UserConversation conversation, final AtomicInteger page) {
		// Fetches the tags of the conversation's user for the page currently held in the counter.
		loadTags(conversation.getUid(), page.get() ,new ChildTagFetchCallback(this, groupPosition, page, holder));
	}

	/**
	 * mode picks the group view type and the binding path; addCount is added to the group count.
	 */
	private void setPaging(int mode, int addCount) {
		this.mode = mode;
		extraGroupCount = addCount;
	}

	private void resetPaging() {
		setPaging(0, 0);
	}

	private void bindChild(MyChildViewHolder holder, UserConversation conversation, WikiTag tag) {
		WikiLauncher.loadImage(host, tag.getIcon(), holder.tagIcon);
		String name = tag.getName();
		holder.tagName.setText(TextFormatUtils.formatText(name));

		// Shows answered over total, e.g. 3 answered of 12 gives "3/12".
		holder.takenTotal.setText(tag.getTotalAnsweredQuestion() + "/" + tag.getTotalQuestion());
		holder.quizUserTaken.setText(NumberFormatter.format(tag.getTotalWOKers()));
		holder.tagName.setOnClickListener(new TagPlayListener(this, tag));
		holder.tagIcon.setOnClickListener(new TagInfoListener(this, tag));
		holder.quizUserTaken.setOnClickListener(new TagShareListener(this, tag));
		// The invite button appears only once at least one question of the tag was answered.
		if (tag.getTotalAnsweredQuestion() > 0) {
			holder.inviteButton.setVisibility(View.VISIBLE);
			holder.inviteButton.setOnClickListener(new TagRemoveListener(this, tag));
		} else
			holder.inviteButton.setVisibility(View.GONE);

		bindReviewButton(holder, tag);
		bindPlayButton(holder, conversation, tag);
	}

	private void bindPlayButton(MyChildViewHolder holder, UserConversation conversation, WikiTag tag) {
		// A non-zero chquiz id shows the green play icon; startQuiz branches on the same test.
		if (tag.getChquiz() != 0)
			holder.playButton.setImageResource(R.drawable.play_green_btn);
		else
			holder.playButton.setImageResource(R.drawable.play_blue_btn);
		holder.playButton.setOnClickListener(new TagConversationClickListener(this, tag, conversation));
	}

	private void bindReviewButton(MyChildViewHolder holder, WikiTag model) {
		// The review button needs both an answer and rch equal to 1; otherwise it is INVISIBLE, so
		// it keeps its space in the row.
		if (model.getTotalAnsweredQuestion() > 0 && model.getRch() == 1) {
			holder.infoButton.setImageResource(R.drawable.review_eye_green);
			holder.infoButton.setVisibility(View.VISIBLE);
			holder.infoButton.setOnClickListener(new TagRateListener(this, model));
		} else {
			holder.infoButton.setVisibility(View.INVISIBLE);
		}
	}

	void startQuiz(WikiTag tag, UserConversation conversation) {
		// With no chquiz the tag opens as a wiki item; otherwise a TagWOKer is built from the
		// conversation's user, given the quiz id and shown as a tag.
		if (tag.getChquiz() == 0L) {
			navigator.showWikiItem((NamedItem) tag);
		} else {
			TagWOKer tagWOKer = AccountUtils.createTagWOKerWithBits(conversation.getUid(), conversation.getFn(),
					conversation.getLn(), conversation.getAvatar(), conversation.getWokbits());
			tagWOKer.setQuizId(tag.getChquiz());
			navigator.showTag(tagWOKer);
		}
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		// Always false, so the library never expands or collapses a group from a row tap.
		return false;
	}

	/**
	 * Inner class, so each holder keeps a reference to the adapter; its views are looked up once
	 * when the holder is created.
	 */
	public class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
		public ExpandableItemIndicator indicator;
		public TextView nameText;
		public TextView wokbitsText;
		public TextView chatNumText;
		public ImageView chatButton;
		public FrameLayout avatarLayout;
		public ImageView flagImage;
		public View chatIcon;
		public View avatarFrame;
		public LinearLayout nameWbView;

		public MyGroupViewHolder(View v) {
			super(v);
			indicator = (ExpandableItemIndicator) v.findViewById(R.id.indicator_pager);
			avatarLayout = (FrameLayout) v.findViewById(R.id.avatar_layout);
			flagImage = (ImageView) v.findViewById(R.id.flag_IV);
			nameText = (TextView) v.findViewById(R.id.nameTV);
			wokbitsText = (TextView) v.findViewById(R.id.wokbitsTV);
			chatNumText = (TextView) v.findViewById(R.id.chat_num);
			chatIcon = v.findViewById(R.id.chat_icon);
			chatButton = (ImageView) v.findViewById(R.id.ivChat);
			avatarFrame = v.findViewById(R.id.avatar_frame);
			nameWbView = (LinearLayout) v.findViewById(R.id.name_wb_view);
		}
	}

	public class MyChildViewHolder extends AbstractExpandableItemViewHolder {
		public ImageView tagIcon;
		public TextView tagName;
		public TextView quizUserTaken;
		public TextView takenTotal;
		public ImageButton inviteButton;
		public ImageButton playButton;
		public ImageButton infoButton;
		public FrameLayout container;
		public View separatorLine;
		public Button loadMoreButton;

		public MyChildViewHolder(View v) {
			super(v);
			container = (FrameLayout) v.findViewById(R.id.container);
			tagIcon = (ImageView) v.findViewById(R.id.tag_icon);
			tagName = (TextView) v.findViewById(R.id.tag_name_TV);
			takenTotal = (TextView) v.findViewById(R.id.tag_taken_total_TV);
			quizUserTaken = (TextView) v.findViewById(R.id.quiz_user_taken_TV);
			inviteButton = (ImageButton) v.findViewById(R.id.me_invite);
			playButton = (ImageButton) v.findViewById(R.id.play_btn);
			infoButton = (ImageButton) v.findViewById(R.id.info_btn);
			loadMoreButton = (Button) v.findViewById(R.id.loadMoreBtn);
			separatorLine = v.findViewById(R.id.separator_line);
		}
	}

	public void refresh(boolean removeData) {
		// With removeData the provider is emptied and mode 1 with 10 extra groups gives 0 + 10 =
		// 10 loading rows; without it paging goes back to normal but nothing is notified.
		if (removeData) {
			getDataProvider().clear();
			setPaging(1, 10);
			notifyDataSetChanged();
		} else {
			resetPaging();
		}
	}


	@Override
	public boolean onHookGroupExpand(int groupPosition, boolean fromBottom) {
		if (handler != null && pendingCollapse != null) {
			handler.removeCallbacks(pendingCollapse);
		}

		// The runnable gets this adapter and the group position and runs 300 ms later on the
		// handler's thread.
		pendingCollapse = new DeferredPositionRunnable(this, groupPosition);
		handler.postDelayed(pendingCollapse, 300L);
		// Recorded before delegating to the library, so getExpandedGroup reflects the group being
		// expanded.
		expandedGroup = groupPosition;

		return super.onHookGroupExpand(groupPosition, fromBottom);
	}


	final void collapseOthers(int groupPosition) {
		// Walks every group position, placeholders included, and collapses each expanded one
		// except groupPosition; a value of -1 matches no position, so every expanded group
		// collapses.
		for (int i = 0; i < getGroupCount(); i++) {
			if (i != groupPosition) {
				final boolean isExpandGroup = expandManager.isGroupExpanded(i);
				if (isExpandGroup) {
					expandManager.collapseGroup(i);
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		// Example: 5 conversations with extraGroupCount 0 give 5 groups; after refresh(true) an
		// empty provider plus 10 gives 10.
		return dataProvider.getGroupCount() + extraGroupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return dataProvider.getGroupItem(groupPosition).getGroupId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return dataProvider.getChildItem(groupPosition, childPosition).getChildId();
	}

	private void loadTags(long uid, int page, ResponseHandler<List<WikiTag>, Void> responseHandler) {
		// Only NavBaseActivity hosts show a loading indicator; other hosts start the request
		// without one.
		if (host instanceof NavBaseActivity)
			((NavBaseActivity) host).setLoading(true);
		// Writes "me", uid and page into the current apiManager, so a later call overwrites the
		// parameters of an earlier one on the same manager.
		URLUtil.setUrlParam(apiManager, "me", uid, page);
		// The response type is BaseHttpResponse<List<WikiTag>, Void>, matching the handler's
		// generic types.
		apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
				JsonUtils.getParameterizedType(List.class, WikiTag.class), Void.class));
		// The request runs through the host's async task and its result is delivered to
		// responseHandler.
		host.createAsyncTask(apiManager, responseHandler);
	}

}
