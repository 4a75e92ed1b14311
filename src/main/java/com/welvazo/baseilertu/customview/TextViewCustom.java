/*
 * Text view that picks one of the Kanit font files from the app's assets, and for some weights a
 * text size, according to the custom textFont XML attribute, and can underline its initial text.
 * The XML constructors read the attributes through init(attrs), while the code-only constructor
 * sets black text and the regular font. The public setters can also be called later to switch
 * weight, and each one loads the typeface file from assets again.
 */
package com.welvazo.baseilertu.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welvazo.baseilertu.R;

@SuppressLint("AppCompatCustomView")
public class TextViewCustom extends AppCompatTextView {
    Context context;

    public TextViewCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public TextViewCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public TextViewCustom(Context context) {
        super(context);
        this.context = context;
        // Only this constructor forces black; XML-inflated views keep the colour their attributes
        // give.
        this.setTextColor(Color.BLACK);
        init();
    }

    private void init(@Nullable AttributeSet attrs) {
        // Default style attribute and resource are both 0, so only the attributes on the view and
        // its theme apply.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewCustom, 0, 0);
        try {
            String textFont = ta.getString(R.styleable.TextViewCustom_textFont);
            boolean isUnderlineText = ta.getBoolean(R.styleable.TextViewCustom_textUnderline, false);

            // A missing, normal or unrecognised textFont value falls back to the regular font; for
            // example textFont="medium" instead takes the branch below that also sets the text
            // size.
            if (textFont == null){
                setNormal();
            }else if (textFont.equals("bold")){
                setBold();
            }else if (textFont.equals("light")){
                setLight();
            }else if (textFont.equals("normal")){
                setNormal();
            }else if (textFont.equals("medium")){
                setMedium();
            }else if (textFont.equals("semiBold")){
                setSemiBold();
            }else{
                setNormal();
            }

            if (isUnderlineText) {
                underlineText();
            }
        } finally {
            // Recycled in finally so the TypedArray goes back to its pool even if a setter throws.
            ta.recycle();
        }
    }

    private void init() {
        setNormal();
    }

    public void setNormal() {
        // Skipped in the layout editor preview, where the view keeps its default typeface.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Kanit-Regular.ttf"));
        }
    }

    public void setBold() {
        if (!isInEditMode()) {
            // Uses the regular font file with the BOLD style, so Android fakes the bold weight
            // when the file lacks it.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Kanit-Regular.ttf"), Typeface.BOLD);
        }
    }

    public void setLight() {
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Kanit-Light.ttf"));
        }
    }

    public void setMedium() {
        if (!isInEditMode()) {
            // Text size is the dimension in pixels and replaces any size set in XML.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_msg));
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Kanit-Light.ttf"));

        }
    }

    public void setSemiBold() {
        if (!isInEditMode()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.title_left_padding));
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Kanit-SemiBold.ttf"));

        }
    }

    private void underlineText() {
        // Underlines the text present now, which comes from XML at inflation; text set later by
        // setText replaces it without the span.
        SpannableString content = new SpannableString(getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        setText(content);
    }

}
