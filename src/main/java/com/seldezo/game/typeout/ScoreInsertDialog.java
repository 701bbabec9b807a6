package com.seldezo.game.typeout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Shown as a dialog over the game when no saved score beats this one. OK saves the typed name with
 * the "HitTotal" and "Accuracy" extras; Cancel saves nothing.
 */
public class ScoreInsertDialog extends Activity implements View.OnClickListener {

//----------------------------------------------------------------------------//	
//------------- Field --------------------------------------------------- -----//	
//----------------------------------------------------------------------------//	
		private EditText mEditName;
		private Button mButtonOk;
		private Button mButtonCancel;
//----------------------------------------------------------------------------//	
//------------- End Field --------------------------------------------------//	
//----------------------------------------------------------------------------//	

	/** Called when the activity is first created. */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.scoreinsertdialog);

	        mEditName = (EditText)findViewById(R.id.dialogeditname);
	        mButtonOk = (Button)findViewById(R.id.dialogButtonOk);
	        mButtonOk.setOnClickListener(this);
	        mButtonCancel = (Button)findViewById(R.id.dialogButtonCancel);
	        mButtonCancel.setOnClickListener(this);
	    }

	public void onClick(View v) {
		if (mButtonOk.equals(v)){
			Bundle mBundle = getIntent().getExtras();
			DatabaseHelper mDBHelper = new DatabaseHelper(this);
			mDBHelper.insertPlayerRecord(mEditName.getText().toString(),
					Integer.parseInt(mBundle.getString("HitTotal")), mBundle.getString("Accuracy"));
			mDBHelper.close();
			setResult(RESULT_OK, new Intent());
			finish();

		} else if (mButtonCancel.equals(v)){
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}
	}
}
