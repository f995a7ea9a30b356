/*
 * Shows a centered dialog with a title, a message and one confirm button, with all three texts
 * given at construction. The constructors only store the strings. onCreate finds the three text
 * views in the layout returned by getImplLayoutId and copies the strings into them, so
 * setContentMsg works both before and after the views exist. A tap on the confirm button dismisses
 * the dialog and then passes the tapped view to the listener.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

public class ConfirmSingleHasTitlePopup extends CenterPopupView {
  private OnPopClickListener listener;
  private String textConfirm = "确定";
  private String textTitle = "标题";
  private String textContent = "";

  private TextView tvConfirm;
  private TextView tvTitle;
  private TextView tvContent;
  /**
   * When true, the message is centered both horizontally and vertically. When false, only
   * Gravity.CENTER_VERTICAL is set, so the horizontal placement falls back to the start edge.
   */
  boolean centerContent = true;

  public interface OnPopClickListener {
    void onPopClick(View view);
  }

  public ConfirmSingleHasTitlePopup(Context context, String title, String content, String textConfirm, OnPopClickListener listener) {
    super(context);
    this.listener = listener;
    this.textContent = content;
    this.textConfirm = textConfirm;
    this.textTitle = title;
  }

  public ConfirmSingleHasTitlePopup(Context context, boolean centerContent, String title, String content, String textConfirm, OnPopClickListener listener) {
    super(context);
    this.listener = listener;
    this.textContent = content;
    this.textConfirm = textConfirm;
    this.textTitle = title;
    this.centerContent = centerContent;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    tvTitle = findViewById(R.id.tvTitle);
    tvTitle.setText(textTitle);
    tvConfirm = findViewById(R.id.tvConfirm);
    tvConfirm.setText(textConfirm);
    tvContent = findViewById(R.id.tvContent);
    tvContent.setGravity(centerContent?Gravity.CENTER:Gravity.CENTER_VERTICAL);
    tvContent.setText(textContent);
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With no listener set, the tap does nothing and the dialog stays open.
        if (listener != null) {
          dismiss();
          listener.onPopClick(view);
        }
      }
    });
  }

  /**
   * Stores the message and, once onCreate has bound tvContent, shows it right away. A null or
   * empty message is replaced with a fixed re-login notice.
   */
  public void setContentMsg(String msg){
      if(TextUtils.isEmpty(msg)){
        msg="由于您长时间未使用App,为保护您的账号安全，请重新登录。";
      }
    textContent=msg;
    if(tvContent!=null){
    tvContent.setText(msg);
    }
  }

  @Override
  protected void onShow() {
    super.onShow();
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.popup_custom_has_title_single_center;
  }
}
