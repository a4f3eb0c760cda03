/*
 * Shows the list of SMS categories fetched from the server and opens the message list for a tapped
 * row. onCreate binds the views through init, starts GetCategoryAsyncTask on the base URL plus
 * "category", and wires the row and back clicks. On the UI thread, the task hands the response
 * body to parseJSONResponse. That method stores the parsed result in the shared
 * CommonObject.category, fills the Utils ad id arrays from the "Ad" array, and builds
 * ListCategoryAdapter. SmsListActivity later reads CommonObject.category by the row position
 * passed in the intent, so rows only exist once that static holds a successful result.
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

import com.example.smscollection.object.Category;
import com.example.smscollection.object.CommonObject;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsCollectionActivity extends Activity{

	RelativeLayout relativeTop;
	LinearLayout lay_banner;
	ImageView imgBack;
	TextView textTitle;
	Typeface typeFace;
	Typeface typeFaceTitle; 
	ListView listSmsCateory;
	ListCategoryAdapter listCategoryAdapter;
	AdRequest adr;
	GetCategoryAsyncTask getCategoryAsyncTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_collection);
		// init must run before the listeners below are attached, because it assigns listSmsCateory
		// and imgBack, which would otherwise still be null.
		init();
		lay_banner = (LinearLayout)findViewById(R.id.lay_banner);
		getCategoryAsyncTask = new GetCategoryAsyncTask();
		// The task runs asynchronously, so the list stays empty until onPostExecute has parsed the
		// response.
		getCategoryAsyncTask.execute(CommonObject.baseUrl+"category");
		listSmsCateory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SmsCollectionActivity.this, SmsListActivity.class);
				// Only the row index is passed on; the next screen looks the category up in
				// CommonObject.category.data with it, which matches because the adapter is built
				// from that same list.
				intent.putExtra("position",position);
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
		
		// Both ad calls are made first with argument 0, before any ad ids are loaded;
		// parseJSONResponse repeats them with 1 once the ids are known.
		Utils.ShowAds(lay_banner, SmsCollectionActivity.this, 0);
		Utils.ShowFullScreenAds(lay_banner, SmsCollectionActivity.this, 0);
	}

	/**
	 * Posts to the URL given as the first parameter and reports whether a response body was read;
	 * the body is kept in responseString for onPostExecute.
	 */
	class GetCategoryAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		ProgressDialog progressDialog;
		String responseString;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SmsCollectionActivity.this);
			// The dialog can be dismissed by the user, but the request keeps running in the
			// background either way.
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
				// Only a missing entity counts as failure here; any status code with a body counts
				// as success, and its content is judged later by parseJSONResponse.
				if(httpEntity!=null)
				{
					responseString = EntityUtils.toString(httpEntity);
					System.out.println("Response Stroing"+responseString);
					isSuccess = true;
				}
			}
			catch(Exception e)
			{
				// Any exception from sending or reading turns into false, which makes
				// onPostExecute show the network error toast.
				isSuccess  =false;
			}
			finally
			{
				// Runs on success and failure alike, so each task's client releases its
				// connections.
				httpClient.getConnectionManager().shutdown();
			}
			return isSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// Dismissed before branching, so the dialog closes on both the success path and the
			// error path.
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
	 * Gson maps the whole body to Category, and a malformed body leaves CommonObject.category
	 * null. The ads and the list are updated only when status equals "success"; otherwise the
	 * screen stays empty without any message. The same string is parsed a second time with
	 * org.json to read the "Ad" array.
	 */
	void parseJSONResponse(String response)
	{
		Gson gson = new Gson();
		try {
			CommonObject.category = gson.fromJson(response, Category.class);
		} catch (JsonSyntaxException e) {
			CommonObject.category = null;
		}
		
		// Calling equals on the literal avoids a NullPointerException when status is absent.
		if(CommonObject.category!=null && "success".equals(CommonObject.category.status))
		{
			
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("Ad");
				// Both arrays take the length of "Ad", so index i in each comes from the same
				// element; for example, three entries give totalAdCount 3.
				Utils.bannerAds = new String[jsonArray.length()];
				Utils.fullScreenAds = new String[jsonArray.length()];
				Utils.totalAdCount = Utils.bannerAds.length;
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					Utils.bannerAds[i] = jsonObject2.getString("bannar");
					Utils.fullScreenAds[i] = jsonObject2.getString("full");
				}
				Utils.ShowAds(lay_banner, SmsCollectionActivity.this, 1);
				Utils.ShowFullScreenAds(lay_banner, SmsCollectionActivity.this, 1);
			} catch (JSONException e) 
			{
				// A missing "Ad" array or key only stops the ad setup; the category list below
				// still appears, because it lies outside this try.
				e.printStackTrace();
			}
			listCategoryAdapter = new ListCategoryAdapter(CommonObject.category.data);
			listSmsCateory.setAdapter(listCategoryAdapter);			
		}
	}
	/**
	 * Loads the two asset fonts and binds the header and list views; the title typeface is also
	 * reused for the list rows.
	 */
	void init()
	{
		typeFace = Typeface.createFromAsset(getAssets(), "cambria.ttf");
		typeFaceTitle = Typeface.createFromAsset(getAssets(), "lcaling.TTF");
		relativeTop = (RelativeLayout)findViewById(R.id.relativeTop);
		textTitle = (TextView)findViewById(R.id.textTitle);
		textTitle.setTypeface(typeFaceTitle);
		imgBack = (ImageView)findViewById(R.id.imgBack);
		listSmsCateory = (ListView)findViewById(R.id.listSmsCateory);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with interruption set may stop the running request, and dismissing the dialog
		// here keeps it from outliving the activity window.
		getCategoryAsyncTask.cancel(true);
		getCategoryAsyncTask.progressDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_minusleft_to_left, R.anim.slide_left_right);
	}
	
	/**
	 * Backs the ListView with the Category.Data list it is given, holding it by reference; each
	 * item id is simply its position.
	 */
	class ListCategoryAdapter extends BaseAdapter
	{
		ArrayList<Category.Data> categoryArray;

		public ListCategoryAdapter(ArrayList<Category.Data> categoryArray) {
			super();
			this.categoryArray = categoryArray;
		}

		@Override
		public int getCount() {
			return categoryArray.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is passed in; a recycled row carries
			// its ViewHolder in the tag, so only the name text is rebound for each position.
			if(v == null)
			{
				v = getLayoutInflater().inflate(R.layout.smscategory_list_items, null);

				holder = new ViewHolder();
				holder.imgCategory = (ImageView)v.findViewById(R.id.imgCategory);
				holder.imgMore = (ImageView)v.findViewById(R.id.imgMore);
				holder.textCategoryName = (TextView)v.findViewById(R.id.textCategoryName);
				holder.textCategoryName.setTypeface(typeFaceTitle);
				holder.imgMore.setId(position);

				v.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) v.getTag();
			}
			holder.textCategoryName.setText(categoryArray.get(position).name);

			return v;
		}

	}

	class ViewHolder 
	{
		ImageView imgCategory,imgMore;
		TextView textCategoryName;
	}
}
