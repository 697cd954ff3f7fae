package com.valtatix.tubar.views2;

class UpdateCheckListener implements com.umeng.update.e
{
	final MainActivity activity;

	UpdateCheckListener(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	@Override
	public void a(int paramInt, com.umeng.update.f paramUpdateResponse)
	{
		// Only status 0 shows the dialog; other values are ignored.
		switch (paramInt){
		case 0:
			// Skips when there is no dialog or it is already open, so it never opens twice.
			if ((this.activity.updateDialog != null) && (!this.activity.updateDialog.isShowing()))
			{
				this.activity.updateDialog.showUpdate(paramUpdateResponse.b, paramUpdateResponse.c, paramUpdateResponse.h, paramUpdateResponse);
			}
			break;
		}
	}
}
