/*
 * A dialog with a title, image, message, OK and cancel button, whose OK action is chosen by a tag
 * string. newInstance stores every value in the arguments bundle and onCreateView reads them back,
 * so instances must come from newInstance for getArguments to be non-null. The tags "exit",
 * "update", "login" and "call" each trigger their own action, and the running download is tracked
 * in the MySharedData value "isUpdatting".
 */
package com.renvalia.publics;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.main.WXApplication;
import com.renvalia.model.UpdataInfo;
import com.renvalia.service.AppDownService;

@SuppressLint("NewApi")
public class MyDialogFragment extends DialogFragment {

	@SuppressLint("NewApi")
	public static MyDialogFragment newInstance(String title, String content,
			String okBtn, int imageId, String tag) {
		MyDialogFragment frag = new MyDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("content", content);
		bundle.putString("okBtn", okBtn);
		bundle.putInt("imageId", imageId);
		bundle.putString("tag", tag);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final String tag = getArguments().getString("tag");
		View view = inflater.inflate(R.layout.app_dialog_layout, container,
				false);
		final TextView contentTxt =  (TextView) view.findViewById(R.id.downloadTxt);
		final ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
		final TextView titleTxt =(TextView) view
				.findViewById(R.id.app_dialog_titleTxt);

		final Button okBtn = (Button) view.findViewById(R.id.download_dialog_ok);
		contentTxt.setText(getArguments().getString("content"));
		titleTxt.setText(getArguments().getString("title"));
		okBtn.setText(getArguments().getString("okBtn"));
		imageView.setImageResource(getArguments().getInt("imageId"));
		// The window background is set to the translucent color, so only the inflated layout shows
		// around the content.
		getDialog().getWindow().setBackgroundDrawableResource(R.color.translucent);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled on the first tap so a quick second tap cannot repeat the
				// action; for a tag that matches none of the branches, the dialog stays open with
				// the button disabled.
				okBtn.setEnabled(false);
				if ("exit".equals(tag)) {
					// A download still marked as running is stopped, and its flag is reset before
					// the app closes.
					if ("yes".equals(MySharedData.sharedata_ReadString(
							getActivity(), "isUpdatting"))) {
						Intent i = new Intent(getActivity(),
								AppDownService.class);
						getActivity().stopService(i);
						MySharedData.sharedata_WriteString(getActivity(),
								"isUpdatting", "no");
					}
					
					try {
						MyDialogFragment.this.dismiss();
					} catch (Exception e) {
					}
					Log.i("CarApp", "++");
					// When isDrive is set, a "close_activity" broadcast goes out before
					// WXApplication.closeActivity runs.
					if(WXApplication.isDrive){
						Log.i("CarApp", "---");
						Intent intent = new Intent();			
				        intent.setAction("close_activity");
				        intent.putExtra("close_activity","close_activity");			    
				        WXApplication.getInstance().sendBroadcast(intent);
					}					
					WXApplication.getInstance().closeActivity();

				} else if ("update".equals(tag)) {
					/*****************************************************************
					 *       升级
					 *****************************************************************/
					MySharedData.sharedata_WriteString(getActivity(),
							"isUpdatting", "yes");
					MySharedData.sharedata_WriteInt(MyDialogFragment.this
							.getActivity(),"run_time", 0);
					MyDialogFragment.this.dismiss();
					Intent i = new Intent(getActivity(), AppDownService.class);
					i.putExtra("downPath", UpdataInfo.getApkUrl());
					i.putExtra("apkName", "CarApp");
					getActivity().startService(i);

				} else if ("login".equals(tag)) {
					MyDialogFragment.this.dismiss();
					getActivity().startActivity(
							new Intent(getActivity(), User_login.class));
				}
				else if("call".equals(tag)){
					MyDialogFragment.this.dismiss();
					
					try {
						// Placing a call needs the CALL_PHONE permission; when it is refused,
						// startActivity throws and a toast says dialing is blocked.
						Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:4000000000") );
						 getActivity().startActivity(intent); 
					} catch (Exception e) {
						e.printStackTrace();
						MyToast.t(getActivity(), "拨号功能被禁止，无法进行拨号");
					}
									
				}
			}
		});

		view.findViewById(R.id.download_dialog_cancle)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									MyDialogFragment.this.dismiss();
								} catch (Exception e) {
								}
								// Only the login dialog resets the application's isLoginDialog
								// flag on cancel.
								if ("login".equals(tag)) {
									WXApplication.getInstance().isLoginDialog = false;
								}
							
							}
						});
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog has no title bar, and theme 0 keeps the default dialog theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

}
