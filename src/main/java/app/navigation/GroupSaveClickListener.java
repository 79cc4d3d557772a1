/*
 * Dialog OK handler that creates or renames a group from the text field; an empty field aborts
 * silently. With no group, the trimmed name goes into the GROUP_CREATE URL; with a group,
 * GROUP_UPDATE targets "me" and the group id, and the name is sent in a JSON body escaped by
 * JSONObject.quote. The reply, typed as Group, goes to GroupUpdateCallback, which reads this
 * listener's fields back.
 */
package app.navigation;

import android.content.DialogInterface;
import android.widget.EditText;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.util.ApiEndpoint;

import org.json.JSONObject;

import app.callback.Callback;
import thumb.url.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

final class GroupSaveClickListener implements DialogInterface.OnClickListener {

  final EditText text;
  final WokBaseActivity activity;
  final Group group;
  /**
   * Its tag, when it holds a Uri, is the picked image that GroupUpdateCallback sets and uploads
   * after the save.
   */
  final CircleImageView avatarView;
  final Callback callback;

  GroupSaveClickListener(EditText text1, WokBaseActivity activity1, Group group1, CircleImageView avatarView1, Callback callback1) {
    this.text = text1;
    this.activity = activity1;
    this.group = group1;
    this.avatarView = avatarView1;
    this.callback = callback1;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (AppUtils.anyEmpty(new EditText[]{text})) return;
    AppUtils.hideKeyboard(activity);
    APIManager apiManager;
    if (this.group == null) {
      apiManager = APIManager.build(ApiEndpoint.GROUP_CREATE);
      URLUtil.setUrlParam(apiManager, text.getText().toString().trim());
    } else {
      apiManager = APIManager.build(ApiEndpoint.GROUP_UPDATE);
      URLUtil.setUrlParam(apiManager, "me", this.group.getId());
      apiManager.setBodyJson("{ \"name\": " + JSONObject.quote(this.text.getText().toString().trim()) + " }");
    }
    apiManager.setGsonType(
            JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class)
    );
    activity.startTask(apiManager, new GroupUpdateCallback(this));
  }
}
