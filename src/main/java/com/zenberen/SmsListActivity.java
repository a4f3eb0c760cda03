/*
 * Shows the messages in one category. It reads the "position" extra and looks that category up in
 * CommonObject.category, finishing at once if the static is null. It then fetches "msgsList/" plus
 * the category id with GetSMSListAsyncTask. On success it stores the parsed SmsList in
 * CommonObject.smsList and lists each message's text. Tapping a row opens SmsPagerView with the
 * category name and row index, and that screen reads the same CommonObject.smsList, so the index
 * refers to this list.
 */
package com.zenberen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.smscollection.object.CommonObject;
import com.example.smscollection.object.SmsList;
import com.google.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SmsListActivity extends Activity{

	RelativeLayout relativeTop;
	LinearLayout lay_banner;
	ImageView imgBack;
	TextView textTitle;
	Typeface typeFace;
	Typeface typeFaceTitle; 
	ListView listSmsList;
	int position;
	ListSmsAdapter listSmsAdapter;
	String category;
	AdRequest adr;
	GetSMSListAsyncTask getSMSListAsyncTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_list);
		init();
		lay_banner = (LinearLayout)findViewById(R.id.lay_banner);
		// Expects the "position" extra set by SmsCollectionActivity, which is an index into
		// CommonObject.category.data.
		position = getIntent().getExtras().getInt("position");
		// Returning here skips all further setup, so getSMSListAsyncTask stays null, a case
		// onDestroy checks for.
		if(CommonObject.category == null)
		{
			finish();
			return;
		}
		// For example, position 2 takes the third category's name for the title and its id for the
		// URL, giving baseUrl + "msgsList/" + that id.
		category = CommonObject.category.data.get(position).name;
		getSMSListAsyncTask = new GetSMSListAsyncTask();
		getSMSListAsyncTask.execute(CommonObject.baseUrl+"msgsList/"+CommonObject.category.data.get(position).id);

		textTitle.setText(category);

		listSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SmsListActivity.this, SmsPagerView.class);
				intent.putExtra("categoryname",category);
				// The row index is passed rather than the message itself; SmsPagerView opens its
				// pager at that index of CommonObject.smsList.data.
				intent.putExtra("position", position);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_left, R.anim.slide_left_tominus_left);
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Unlike the category screen, both ad calls here use argument 1 from the start.
		Utils.ShowAds(lay_banner, SmsListActivity.this, 1);
		Utils.ShowFullScreenAds(lay_banner, SmsListActivity.this, 1);
	}
	
	/**
	 * Follows the same request flow as the category task: a POST with a JSON Accept header, the
	 * body saved in responseString, and true only when a body was read.
	 */
	class GetSMSListAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		ProgressDialog progressDialog;
		String responseString;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SmsListActivity.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading.");
			progressDialog.show();
		};
		
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean isSuccess = false;
			HttpClient httpClient = new DefaultHttpClient();
			try
			{
				String sendUrl = params[0];
				System.out.println("Send Url   "+sendUrl);
				HttpPost httpPostRequest = new HttpPost(sendUrl);
				httpPostRequest.setHeader("Accept","application/json");

				HttpResponse httpResponse = httpClient.execute(httpPostRequest);

				HttpEntity httpEntity = httpResponse.getEntity();
				if(httpEntity!=null)
				{
					responseString = EntityUtils.toString(httpEntity);
					System.out.println("Response Stroing   "+responseString);
					isSuccess = true;
				}
			}
			catch(Exception e)
			{
				// Any exception while sending or reading becomes false, which leads to the error
				// toast in onPostExecute.
				isSuccess  =false;
			}
			finally
			{
				// Runs on every path, so the client's connections are released even after a
				// failure.
				httpClient.getConnectionManager().shutdown();
			}
			return isSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			progressDialog.dismiss();
			if(result)
			{
				parseJSONResponse(responseString);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Server Error. Please check network connection.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	/**
	 * Overwrites the shared CommonObject.smsList on every call, including with null for malformed
	 * JSON, so a pager opened afterwards sees the newest list. Nothing is listed unless status is
	 * "success".
	 */
	void parseJSONResponse(String response)
	{
		Gson gson = new Gson();
		try {
			CommonObject.smsList = gson.fromJson(response, SmsList.class);
		} catch (JsonSyntaxException e) {
			CommonObject.smsList = null;
		}
		
		if(CommonObject.smsList!=null && "success".equals(CommonObject.smsList.status))
		{
			listSmsAdapter = new ListSmsAdapter(CommonObject.smsList.data);
			listSmsList.setAdapter(listSmsAdapter);			
		}
	}
	void init()
	{
		typeFace = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		typeFaceTitle = Typeface.createFromAsset(getAssets(), "lcaling.TTF");
		relativeTop = (RelativeLayout)findViewById(R.id.relativeTop);
		imgBack = (ImageView)findViewById(R.id.imgBack);
		textTitle = (TextView)findViewById(R.id.textTitle);
		textTitle.setTypeface(typeFaceTitle);
		listSmsList = (ListView)findViewById(R.id.listSmsList);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early finish in onCreate, where no task was ever created.
		if(getSMSListAsyncTask != null)
		{
			getSMSListAsyncTask.cancel(true);
			getSMSListAsyncTask.progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_minusleft_to_left, R.anim.slide_left_right);
	}

	/**
	 * Wraps the SmsList.Data list by reference and shows each entry's sms text; each item id is
	 * its position.
	 */
	class ListSmsAdapter extends BaseAdapter
	{
		ArrayList<SmsList.Data> smsListArray;

		public ListSmsAdapter(ArrayList<SmsList.Data> smsListArray) {
			super();
			this.smsListArray = smsListArray;
		}

		@Override
		public int getCount() {
			return smsListArray.size();
		}

		@Override
		public Object getItem(int position) {
			return smsListArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and sets the typeface only for new rows; recycled rows reuse the ViewHolder
			// stored in their tag, and only the message text is rebound.
			if(v == null)
			{
				v = getLayoutInflater().inflate(R.layout.smscollection_list_items, null);

				holder = new ViewHolder();
				holder.textCategoryName = (TextView)v.findViewById(R.id.textCategoryName);
				holder.textCategoryName.setTypeface(typeFaceTitle);

				v.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) v.getTag();
			}
			holder.textCategoryName.setText(smsListArray.get(position).sms);

			return v;
		}

	}

	class ViewHolder 
	{
		TextView textCategoryName;
	}
}
