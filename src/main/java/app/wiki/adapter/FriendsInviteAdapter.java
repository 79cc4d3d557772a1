/*
 * Shows a list of Facebook friends to invite, tracks which ones the user has marked, and remembers
 * who was already invited. The invited list is a comma-separated string loaded for the logged-in
 * user at construction. Each row is matched against it during binding, and saveInvites extends it
 * with the marked friends and writes it back through FacebookManager. Tapping a row's photo marks
 * the friend and swaps in an initials drawable, and tapping the drawable unmarks them. Marked
 * friends are kept in a set apart from the displayed list, so filtering or replacing the list
 * leaves the marks in place.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.categories.FacebookManager;
import app.navigation.AccountUtils;
import thumb.url.AppUtils;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.ui.challenge2.ChallengeFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;
import com.amulyakhare.textdrawable.TextDrawable;

public class FriendsInviteAdapter extends RecyclerView.Adapter<FriendsInviteAdapter.FBViewHolder> {

  private final WokBaseActivity context;
  /**
   * Rows currently displayed. setUsers and filterUsers replace them and addUsers extends them.
   */
  private final List<UserBase> users;
  /**
   * Friends marked for invitation. Lookups and removals match by Facebook ID, and clearSelected or
   * saveInvites empties the set.
   */
  private final Set<UserBase> selectedUsers;
  // Comma-separated avatars or first names of friends already invited
  private String invitePrefix;

  public FriendsInviteAdapter(WokBaseActivity context) {
    this.context = context;
    this.users = new ArrayList<>();
    this.selectedUsers = new HashSet<>();
    // Loaded once here. After construction only saveInvites changes it.
    invitePrefix = FacebookManager.getInvitedFriendIds(context, AccountUtils.getLoggedInUser());
    Timber.d(invitePrefix, new Object[0]);
  }

  @Override
  public FBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new FBViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_fb_friend, null));
  }

  @Override
  public void onBindViewHolder(FBViewHolder holder, int position) {
    UserBase user = getUser(position);
    if (user == null) {
      return;
    }
    // Name colour and badge show whether the friend has the app: blue with the app badge, or green
    // with the badge hidden.
    holder.nameText.setText(user.getFirstName());
    if (user.isInstallApp()) {
      holder.nameText.setTextColor(context.getResources().getColor(R.color.Blue));
      holder.installedBadge.setVisibility(View.VISIBLE);
      holder.installedBadge.setImageResource(R.drawable.wok_fb);
    } else {
      holder.nameText.setTextColor(context.getResources().getColor(R.color.Green));
      holder.installedBadge.setVisibility(View.INVISIBLE);
    }
    // A marked friend shows the initials drawable, and tapping it unmarks. An unmarked friend
    // shows the photo, and tapping it goes through UserInfoClickListener to bindInviteRow.
    if (isSelected(user.getFacebookID())) {
      holder.avatarPic.setVisibility(View.GONE);
      holder.avatarText.setVisibility(View.VISIBLE);
      setAvatar(holder.avatarText, user);
      holder.avatarText.setOnClickListener(new UserClickListener(holder, user));
    } else {
      AccountUtils.loadAvatarImage(context, user, holder.avatarPic,
          new UserInfoClickListener(holder, user), user.getAvatar(), null);
      holder.avatarPic.setVisibility(View.VISIBLE);
      holder.avatarText.setVisibility(View.GONE);
    }
    // Matching is by whole comma-separated entry. A first name counts as invited only when it is
    // a complete entry of the stored string.
    if (invitePrefix != null) {
      // Wrapping the string in commas lets the first and last entries match too. For example,
      // stored "p.jpg,Bob" becomes ",p.jpg,Bob,", so first name Bob matches and Bo does not.
      String invited = "," + invitePrefix + ",";
      if ((user.getAvatar() != null && invited.contains("," + user.getAvatar() + ","))
          || invited.contains("," + user.getFirstName() + ",")) {
        // Invited rows lose both tap listeners and show the mail badge. This runs last, so it
        // overrides the listeners and badge set above.
        holder.avatarPic.setOnClickListener(null);
        holder.avatarText.setOnClickListener(null);
        holder.installedBadge.setVisibility(View.VISIBLE);
        holder.installedBadge.setImageResource(R.drawable.mail_green_icon);
      }
    }
  }

  private UserBase getUser(int position) {
    // Returns null for any position outside the list, so binding skips that row.
    if (users == null || position < 0 || position >= users.size()) {
      return null;
    }
    return users.get(position);
  }

  /**
   * Copies the given entries into the adapter's own list and redraws every row.
   */
  public void setUsers(List<UserBase> users) {
    this.users.clear();
    this.users.addAll(users);
    notifyDataSetChanged();
  }

  public void addUsers(List<UserBase> users) {
    // New rows start at the old size. For example, with 10 rows and 5 added, positions 10 to 14
    // are reported as inserted.
    int position = this.users.size();
    this.users.addAll(users);
    notifyItemRangeInserted(position, users.size());
  }

  public void clearUsers() {
    this.users.clear();
    notifyDataSetChanged();
  }

  /**
   * Only clears the marks. Rows already drawn keep their initials until they are bound again.
   */
  public void clearSelected() {
    this.selectedUsers.clear();
  }

  /**
   * Compares with equals on each marked friend's Facebook ID, so every marked friend needs a
   * non-null ID.
   */
  private boolean isSelected(String uid) {
    for (UserBase user : selectedUsers) {
      if (user.getFacebookID().equals(uid)) {
        return true;
      }
    }
    return false;
  }

  private void removeSelected(String uid) {
    Iterator<UserBase> iterator = selectedUsers.iterator();
    while (iterator.hasNext()) {
      UserBase user = iterator.next();
      if (user.getFacebookID().equals(uid)) {
        iterator.remove();
        return;
      }
    }
  }

  /**
   * The order follows the HashSet's iteration, not the order in which friends were marked.
   */
  public List<String> getSelectedIds() {
    List<String> ids = new ArrayList<>(selectedUsers.size());
    for (UserBase user : selectedUsers) {
      ids.add(user.getFacebookID());
    }
    return ids;
  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  public boolean isNoneSelected() {
    return selectedUsers.isEmpty();
  }

  public static class FBViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public ImageView installedBadge;
    public CircleImageView avatarPic;
    public ImageView avatarText;
    public FrameLayout avatarLayout;

    public FBViewHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.tvName);
      installedBadge = itemView.findViewById(R.id.ivInstalledApp);
      avatarPic = itemView.findViewById(R.id.avatar_pic);
      avatarPic.setTag(R.id.avatar_pic, avatarPic);
      avatarText = itemView.findViewById(R.id.avatarText);
      avatarText.setTag(R.id.avatarText, avatarText);
      avatarLayout = itemView.findViewById(R.id.avatar_layout);
    }
  }

  /**
   * Attached to the photo of an unmarked friend. bindInviteRow treats a tap on this
   * CircleImageView as marking.
   */
  private class UserInfoClickListener implements View.OnClickListener {

    private final FBViewHolder holder;
    private final UserBase user;

    UserInfoClickListener(FBViewHolder holder, UserBase user) {
      this.holder = holder;
      this.user = user;
    }

    @Override
    public void onClick(View v) {
      bindInviteRow(v, holder, user);
    }
  }

  /**
   * Attached to the initials view of a marked friend. A tap there takes bindInviteRow's unmarking
   * branch.
   */
  private class UserClickListener implements View.OnClickListener {

    private final FBViewHolder holder;
    private final UserBase user;

    UserClickListener(FBViewHolder holder, UserBase user) {
      this.holder = holder;
      this.user = user;
    }

    @Override
    public void onClick(View v) {
      bindInviteRow(v, holder, user);
    }
  }

  /**
   * Picks its branch by the tapped view's type: the CircleImageView photo marks the friend and any
   * other view unmarks. In both branches the tapped view is hidden at the end. The other avatar
   * view takes over with a listener that calls back here, so taps alternate between marking and
   * unmarking.
   */
  void bindInviteRow(View v, FBViewHolder holder, UserBase user) {
    if (v instanceof CircleImageView) {
      // When the host activity is a ChallengeCallback, a friend who has the app is handed to it as
      // a challenge pick instead of being marked, and the photo stays visible.
      if (context instanceof ChallengeFragment.ChallengeCallback && user.isInstallApp()) {
        ((ChallengeFragment.ChallengeCallback) context).onChallengeSelected(user);
        return;
      }
      // An INVISIBLE badge means the friend has no app and no invite yet. A visible badge means
      // the app is installed or an invite was sent, so no mark is made.
      if (holder.installedBadge.getVisibility() != View.INVISIBLE) {
        return;
      }
      // The toast text differs for the first mark and later ones. It is checked before this friend
      // is added.
      if (selectedUsers.isEmpty()) {
        AppUtils.makeStyledToast(context, R.string.mark_fb_friends_to_invite, Toast.LENGTH_SHORT);
      } else {
        AppUtils.makeStyledToast(context, R.string.mark_fb_continue_to_invite, Toast.LENGTH_SHORT);
      }
      selectedUsers.add(user);
      holder.avatarText.setVisibility(View.VISIBLE);
      holder.avatarText.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              bindInviteRow(v, holder, user);
            }
          });
      setAvatar(holder.avatarText, user);
    } else {
      removeSelected(user.getFacebookID());
      holder.avatarPic.setVisibility(View.VISIBLE);
      holder.avatarPic.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              bindInviteRow(v, holder, user);
            }
          });
    }
    v.setVisibility(View.GONE);
  }

  /**
   * Builds a round text drawable with the border width from the image_border_1dp resource. It
   * shows AppUtils.getLanguageAbbreviation of the friend's full name on blue.
   */
  private void setAvatar(ImageView view, UserBase user) {
    TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
    builder.withBorder(context.getResources().getDimensionPixelSize(R.dimen.image_border_1dp));
    view.setImageDrawable(
        builder.endConfig()
            .buildRound(AppUtils.getLanguageAbbreviation(user.getName()),
                context.getResources().getColor(R.color.Blue)));
  }

  /**
   * Adds each marked friend's avatar, or first name when the avatar is null, to the stored list,
   * then saves it. For example, stored "a,b" plus one marked friend named Ann with no avatar
   * builds "a,b,Ann,". The last comma is then removed to give "a,b,Ann".
   */
  public void saveInvites() {
    StringBuilder sb = new StringBuilder();
    if (invitePrefix != null) {
      sb.append(invitePrefix);
      sb.append(",");
    }
    for (UserBase user : selectedUsers) {
      sb.append(user.getAvatar() != null ? user.getAvatar() : user.getFirstName());
      sb.append(",");
    }
    int lastComma = sb.lastIndexOf(",");
    if (lastComma != -1) {
      sb.deleteCharAt(lastComma);
    }
    invitePrefix = sb.toString();
    Timber.d("" + invitePrefix, new Object[0]);
    FacebookManager.saveInvitedFriends(context, invitePrefix, AccountUtils.getLoggedInUser());
    // Clearing the marks and redrawing makes the new entries show as invited on every bound row.
    clearSelected();
    notifyDataSetChanged();
  }

  /**
   * Keeps friends whose full name contains the text, with case-sensitive matching. The result
   * replaces the displayed list through setUsers.
   */
  public void filterUsers(List<UserBase> all, String text) {
    List<UserBase> filtered = new ArrayList<>();
    for (UserBase user : all) {
      if (user.getName().contains(text)) {
        filtered.add(user);
      }
    }
    setUsers(filtered);
  }
}
