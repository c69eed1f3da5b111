/*
 * Shows the warnings held in XMLParser.myIhbarlar as pages of a ViewFlipper, one inflated
 * ihbarsablon page per list entry in list order, under a header line that gives the count.
 * onCreate finds the layout and the two navigation buttons before it calls LoadIhbar, which needs
 * those fields already set. The previous and next buttons swap the flipper's in and out slide
 * animations so pages move in the direction of travel. Each page's own button opens the help
 * activity with a page name taken from the warning's link markup.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class ihbarlar extends Activity {
    
    Button btnPrev;
    Button btnNext;
    Button btnOnlemler;
    
    
    float downXValue;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ihbarlar);
		// Declared final so the click listeners below can capture it.
		final ViewFlipper vf = (ViewFlipper) this.findViewById(R.id.vf_IHBAR);
		btnNext = (Button) this.findViewById(R.id.btnIleri);
		btnPrev = (Button) this.findViewById(R.id.btnGeri);
		
		// Runs after btnNext and btnPrev are found, because LoadIhbar changes their visibility.
		LoadIhbar(vf);
		
		btnPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The animations are set before showPrevious so that this change uses them: the
				// incoming page slides in from the left and the old one leaves to the right.
				vf.setInAnimation(inFromLeftAnimation());
				vf.setOutAnimation(outToRightAnimation());
				vf.showPrevious();
				
			}
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				vf.setInAnimation(inFromRightAnimation());
				vf.setOutAnimation(outToLeftAnimation());
				vf.showNext();
				
			}
		});
	}
	
	/**
	 * Both buttons start hidden and are shown only for two or more warnings, because with exactly
	 * one warning there is nothing to flip to. Each page is built from the list entry at the same
	 * index, so page order matches list order.
	 */
	void LoadIhbar(ViewFlipper vf) {

		btnNext.setVisibility(View.INVISIBLE);
		btnPrev.setVisibility(View.INVISIBLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ScrollView itemView;

		int toplamUyariAdeti = XMLParser.myIhbarlar.size();

		if (toplamUyariAdeti > 0) {
			TextView t1 = (TextView) findViewById(R.id.txtIhbarToplamAdet);
			t1.setText(String.valueOf(toplamUyariAdeti)+" adet uyarı bulunmaktadır.");
		} else {
			TextView t1 = (TextView) findViewById(R.id.txtIhbarToplamAdet);
			t1.setText("Güncel uyarı yok");
			btnNext.setVisibility(View.INVISIBLE);
			btnPrev.setVisibility(View.INVISIBLE);
		}
		if (toplamUyariAdeti > 1) {
			btnNext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < toplamUyariAdeti; i++) {

			cls_Ihbar item = XMLParser.myIhbarlar.get(i);
			// Inflated without a parent; the flipper becomes its parent through addView at the end
			// of the loop.
			itemView = (ScrollView) inflater.inflate(R.layout.ihbarsablon,
					null);

			TextView t = (TextView) itemView
					.findViewById(R.id.txtIhbarGenelBaslik);
			t.setText(item.get_GenelBaslik());

			TextView t1 = (TextView) itemView
					.findViewById(R.id.txtIhbarBeklenenHadise);
			t1.setText(item.get_hadiseCinsi());

			TextView t2 = (TextView) itemView
					.findViewById(R.id.txtIhbarBeklenenYer);
			t2.setText(item.get_hadiseYer());

			TextView t3 = (TextView) itemView
					.findViewById(R.id.txtIhbarBaslangicBitis);
			t3.setText(item.get_hadiseZaman());

			TextView t4 = (TextView) itemView
					.findViewById(R.id.txtIhbarHadiseSiddeti);
			t4.setText(item.get_hadiseSiddeti());

			TextView t5 = (TextView) itemView.findViewById(R.id.txtIhbarRiskler);
			t5.setText(item.get_riskler());

			TextView t6 = (TextView) itemView.findViewById(R.id.txtIhbarMerkez);
			t6.setText(item.get_uyariYapanMerkez());

			Button b = (Button) itemView.findViewById(R.id.btnIhbarOnlemler);

			// Expects markup holding "?=", then the page name, then "\">", then the label, then
			// "</a>". For s = <a href="x?=abc">Önlem</a> the tag becomes abc.html and the button
			// text becomes Önlem.
			try {
				String s = item.get_linkler();
				int basla = s.indexOf("?=")+2;
				int bitis = s.indexOf("\">");
				
				String link = s.substring(basla,bitis); 
				b.setTag(link+".html");
				
				basla = s.indexOf("\">")+2;
				bitis = s.indexOf("</a>");
				link = s.substring(basla,bitis);
				b.setText(link);
			}
			catch(Exception e) {
				b.setTag("index.html");
				b.setText("Alınabilecek önlemler yardım sayfası");
			}
			
			b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Reads the tag of the button that was clicked, so each page's listener opens
					// that page's own help page.
					Button b = (Button) v;
					
					Intent settingsActivity1 = new Intent(getBaseContext(), help.class);
					settingsActivity1.putExtra("TUR", b.getTag().toString());
					startActivity(settingsActivity1);
				}
			});

			vf.addView(itemView);
		}
	}

	/**
	 * X moves from one parent width to the right, fully off-screen, to 0 over 500 ms. The
	 * accelerate interpolator starts slow and ends fast. Paired with outToLeftAnimation for the
	 * next button.
	 */
	private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Moves the page from 0 to one parent width to the left, so it leaves in step with
	 * inFromRightAnimation.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Mirror of inFromRightAnimation, starting one parent width to the left.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Mirror of outToLeftAnimation, ending one parent width to the right.
	 */
	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
	
	
	

}
