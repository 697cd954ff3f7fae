/*
 * Receives the update-check result. For status 0 only, it shows the main activity's update dialog
 * with fields from the response, unless the dialog is missing or already showing.
 */
package com.valtatix.tubar.views2;

class UpdateCheckListener implements com.umeng.update.e
{
	final MainActivity activity;

	UpdateCheckListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(int status, com.umeng.update.f response)
	{
		switch (status){
		case 0:
			if ((this.activity.updateDialog != null) && (!this.activity.updateDialog.isShowing()))
			{
				this.activity.updateDialog.showUpdate(response.b, response.c, response.h, response);
			}
			break;
		}
	}
}
