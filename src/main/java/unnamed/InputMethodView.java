/*
 * Hosts a keyboard in a themed dialog inside the app's own window, with an inflated layout holding
 * extract, candidates, input, symbol and number areas. attachToView binds a view by building an
 * EditorInfo and a TextViewInputConnection, then show or showWithContext opens the dialog and hide
 * closes it. The input, symbol, number and candidates hooks return null here, so those views come
 * from overriding them. The constructor runs setup, which must precede other calls because it
 * creates the inflater, dialog and view fields. started, fullscreenRequested, inputActive and the
 * two start flags are state that these calls read and update in turn.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.inputmethodservice.ExtractEditText;
import android.os.Build;
import android.os.PowerManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.inputmethod.KeyboardLeftAreaComponentContainer;
import com.evtanix.plat.android.R;

public class InputMethodView {
	
	/**
	 * Theme resource given both to the dialog and to the inflater's ContextThemeWrapper.
	 */
	static int themeStyle;
	
	static {
		// Chosen once per class load. createDialog inflates through the context wrapped in it, so
		// the layout and styled attributes resolve against it; the context's own theme stays.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			themeStyle = android.R.style.Theme_DeviceDefault_InputMethod;
		} else {
			themeStyle = android.R.style.Theme_InputMethod;
		}
	}


	/**
	 * Source of the window, power and input method services, and checked for a live Activity
	 * before the dialog is shown; release nulls it, which getContext and isLandscape test for.
	 */
	Context context;

	/**
	 * Stored by startInput from the EditorInfo that attachToView builds; EditorActionListener and
	 * updateExtractText read it.
	 */
	EditorInfo editorInfo;

	KeyboardLeftAreaComponentContainer leftAreaContainer; 

	/**
	 * Replaced on every show call (showSimple passes null), so notifyShown and notifyHidden reach
	 * only the most recent listener.
	 */
	private FocusChangeListener listener = null;
	View targetView;
	/**
	 * Passed to the number view hook and to the listener callbacks; the symbol and number area
	 * visibility methods compare it to fixed values.
	 */
	protected int keyboardType;
	/**
	 * Only read here; while it is 0 or less, applyKeyboardHeight leaves all heights as they are.
	 */
	protected int keyboardHeight;
	/**
	 * Holds started as it was when the current show began, is set true when any show ends, and is
	 * cleared by hide; updateExtractVisibility animates only when it is true.
	 */
	boolean previousStarted;
	boolean started;
	/**
	 * Re-entry guard: true only while showInternal runs, so a show call made from inside it is
	 * dropped.
	 */
	boolean showing;
	
	/**
	 * The dialog is built here, so context must already be able to create windows and resolve
	 * themes.
	 */
	public InputMethodView(Context context, int keyboardType) {

		this.context = context;
		this.keyboardType = keyboardType;

		//启动的时候new InputMethodDialog 一次。
		setup();
	}
	
	/**
	 * initViewHierarchy clears viewCreated, so the ensureInitialized that follows runs onInit once
	 * for the new hierarchy.
	 */
	public void setup() {
		createDialog();
		ensureInitialized();
	}

	/**
	 * The context in the keyboard's theme, which the keys are made in; null once released.
	 */
	public Context getContext() {
		return context != null ? inflater.getContext() : null;
	}

	/**
	 * Copies the view's IME options, action id and label, and input type into a new EditorInfo,
	 * then restarts input with restarting true, so endInput is not run for the previous field.
	 */
	public void attachToView(View mInputView) {
		
			this.targetView = mInputView;
			
			EditorInfo editorInfo = new EditorInfo();
			editorInfo.packageName = mInputView.getContext().getPackageName(); 
			editorInfo.fieldId = mInputView.getId();
			
			if (mInputView instanceof TextView)
			{
				editorInfo.imeOptions = ((TextView)mInputView).getImeOptions();
		    	editorInfo.actionId = ((TextView)mInputView).getImeActionId();
		    	editorInfo.actionLabel = ((TextView)mInputView).getImeActionLabel();
		    	editorInfo.inputType = ((TextView)mInputView).getInputType();
			}
			// Cleared so that getInputConnection builds a connection for the new target instead of
			// returning the old field's cached one.
			inputConnection = null;
	    	startInput(getInputConnection(), editorInfo, true);
	    	
	    	// getInputConnection has just set the raw type to the no-suggestions flag; on older
	    	// SDKs it is overwritten with 0 here.
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    		if (mInputView instanceof EditText) {
	    			((EditText)mInputView).setRawInputType(0);
	    		}
	    	}
	}
	
	public void createDialog() {
		// Inflating through the wrapper makes both the views and styleAttrs resolve against
		// themeStyle.
		inflater = (LayoutInflater) new ContextThemeWrapper(context, themeStyle).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new InputMethodDialog(context, themeStyle);
		initViewHierarchy();
		// Full width with wrap-content height, the same size applyWindowLayout uses outside
		// fullscreen.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public void onInit() {
		
	}
	
	boolean viewCreated;
	/**
	 * Set by showInternal the first time the window is shown; it gates creation of the candidates
	 * view and is cleared by initViewHierarchy.
	 */
	boolean viewInitialized;
	/**
	 * Calls onInit at most once per view hierarchy.
	 */
	void ensureInitialized() {
		if (viewCreated)
			return;
		viewCreated = true;
		onInit();
	}
	
	View rootView;
	View inputView;
	ViewGroup extractFrame;
	FrameLayout extractArea;
	FrameLayout candidatesArea;
	LinearLayout topContainer;
	LinearLayout inputContainer;
	LinearLayout symbolArea;
	LinearLayout numberArea;
	
	View dividerTop;
	View dividerMiddle;
	View dividerBottom;
	View extractView;
	ExtractEditText extractEditText;
	ViewGroup extractActionContainer;
	Button extractActionButton;
	InputMethodDialog dialog;
	/**
	 * Set only by showInternal, when input is active and a fullscreen show is requested; cleared
	 * only by initViewHierarchy.
	 */
	boolean fullscreenRequested;
	boolean inputViewShown;
	/**
	 * fullscreenRequested and landscape orientation together, as last computed by
	 * updateFullscreen.
	 */
	boolean fullscreenMode;
	boolean windowShowing;
	boolean inputStarted;
	/**
	 * Current visibility constant of candidatesArea; startInput runs onStartInputPlain only when
	 * it is VISIBLE.
	 */
	int candidatesVisibility;
	boolean extractHidden;
	/**
	 * Forces a full pass in the first updateFullscreen after the hierarchy is built.
	 */
	boolean fullscreenChecked;
	/**
	 * fullscreenRequested as of the last window resize, so a change in the request alone also
	 * resizes the window.
	 */
	boolean lastFullscreen;
	/**
	 * Read through the themed context: index 0 is used as the fullscreen background, and indexes 1
	 * and 2 as the extract frame animations for becoming visible or not.
	 */
	TypedArray styleAttrs;
	LayoutInflater inflater;
	InputConnection inputConnection;
	CompletionInfo[] completions;
	boolean inputActive;
	ExtractedText extractedText;
	/**
	 * Incremented before each extracted-text request so that every request carries a new token.
	 */
	int extractToken;
	/**
	 * Records whether onStartFullscreenInput or onStartInputPlain has run for the current showing;
	 * hide and endInput read them to pick a finishing call, then clear both.
	 */
	boolean fullscreenInputStarted;
	boolean plainInputStarted;
	
	/**
	 * One listener instance shared by every extract action button; it reads editorInfo when
	 * clicked, not when it is set.
	 */
	final View.OnClickListener actionClickListener = new EditorActionListener(this);
	/**
     * Initialize the hierarchy of Views.  This should be called just once.
     */
    void initViewHierarchy() {
        // Resetting viewCreated lets ensureInitialized run onInit again for this new hierarchy.
        viewCreated = false;
        viewInitialized = false;
        fullscreenRequested = false;
        inputStarted = false;
        
        styleAttrs = inflater.getContext().obtainStyledAttributes(R.styleable.InputMethodService);
        rootView = inflater.inflate(R.layout.input_method_view, null);
        dialog.setContentView(rootView);
        
        extractFrame = (ViewGroup) rootView.findViewById(R.id.extractFrame);
        extractHidden = false;
        
        extractArea = (FrameLayout)rootView.findViewById(android.R.id.extractArea);
        extractView = null;
        extractEditText = null;
        extractActionContainer = null;
        extractActionButton = null;
        fullscreenChecked = false;
        
        candidatesArea = (FrameLayout)rootView.findViewById(android.R.id.candidatesArea);
        topContainer = (LinearLayout)rootView.findViewById(R.id.topContainer);
        inputContainer = (LinearLayout)rootView.findViewById(android.R.id.inputArea);
        symbolArea = (LinearLayout) rootView.findViewById(R.id.symbolArea);
        numberArea = (LinearLayout)rootView.findViewById(R.id.numberArea);
        dividerTop  =  rootView.findViewById(R.id.divideTop);
        dividerMiddle  =  rootView.findViewById(R.id.divideMiddle);
        dividerBottom  =  rootView.findViewById(R.id.divideBottom);
        
        // The input, symbol and number areas start empty and hidden; updateInputView fills them
        // once the keyboard is shown.
        inputView = null;
        inputViewShown = false;
        extractArea.setVisibility(View.GONE);
         
        // Seeded from getCandidatesVisibility so that later updateCandidatesVisibility calls
        // compare against the area's real state.
        candidatesVisibility = getCandidatesVisibility();
        candidatesArea.setVisibility(candidatesVisibility);
        inputContainer.setVisibility(View.GONE);
       
        symbolArea.setVisibility(View.GONE);
        dividerBottom.setVisibility(View.GONE);
        numberArea.setVisibility(View.GONE);
        dividerMiddle.setVisibility(View.GONE);
    }
    
    /**
     * Dismisses only when windowShowing is set, printing and ignoring any exception, then nulls
     * context so that showWithContext rebuilds everything with a new one.
     */
    public void release() {
		if (windowShowing) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		context = null;
	}
    /**
	 * @return the inflater
	 */

	public LayoutInflater getInflater() {
		return inflater;
	}
	
	/**
	 * Width in pixels of the default display; context must be non-null, so this cannot be called
	 * after release.
	 */
	public int getScreenWidth() {
		WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * Returns the cached connection if one is set. Otherwise, for a TextView target it builds a
	 * new TextViewInputConnection on every call without caching it, and for any other target it
	 * returns null; startInput is what caches it.
	 */
	public InputConnection getInputConnection() {
		InputConnection ic = inputConnection;
		if ( ic == null )
		{
			ic = null;
			//这里需要对应不同的控件进行不同的连接。 TextView支持
			if (targetView instanceof TextView)
			{
				TextView textField = (TextView)targetView;
				EditorInfo outAttrs = new EditorInfo();
				outAttrs.packageName = textField.getContext().getPackageName(); 
				outAttrs.fieldId = textField.getId();
				
				outAttrs.imeOptions = textField.getImeOptions();
				outAttrs.actionId = textField.getImeActionId();
				outAttrs.actionLabel = textField.getImeActionLabel();
				
				// Replaces the target's raw input type with the no-suggestions flag alone;
				// attachToView reads getInputType before this happens.
				textField.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				
				ic = new TextViewInputConnection(textField);
			}
			
		}
		return ic;
	}
	
	public boolean isInputStarted()
	{
		return inputActive;
	}
	
	public EditorInfo getEditorInfo() {
		return editorInfo;
	}
	
	public View getTargetView() {
		return targetView;
	}
	
	
	public int getKeyboardType() {
		return keyboardType;
	}
	/**
	 * Computes fullscreen as fullscreenRequested and landscape. When that value changes, or on the
	 * first call for a hierarchy, it reports the mode to the connection, resizes the extract
	 * frame, builds and fills the extract view if needed, and updates visibility. The window is
	 * resized when the mode or the request changed. Example: requested in portrait gives
	 * nowFullscreen false, but lastFullscreen differs from the request, so the window is set to
	 * wrap-content.
	 */
	public void updateFullscreen() {
        boolean changed = false;
        boolean nowFullscreen = fullscreenRequested && isLandscape();
        
        if (lastFullscreen != fullscreenRequested) {
            changed = true;
        }
        if (fullscreenMode != nowFullscreen || !fullscreenChecked) {
            changed = true;
            fullscreenMode = nowFullscreen;
            
            InputConnection ic = getInputConnection();
            if (ic != null) {
                ic.reportFullscreenMode(nowFullscreen);
            }
            
            fullscreenChecked = true;
            ensureInitialized();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                extractFrame.getLayoutParams();
            // In fullscreen the frame takes all leftover height (zero height, weight 1) over the
            // styleAttrs background; otherwise it wraps its content.
            if (nowFullscreen) {
                extractFrame.setBackgroundDrawable(styleAttrs.getDrawable(0));
                lp.height = 0;
                lp.weight = 1;
            } else {
                extractFrame.setBackgroundDrawable(null);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.weight = 0;
            }
            ((ViewGroup)extractFrame.getParent()).updateViewLayout(
                    extractFrame, lp);
            if (nowFullscreen) {
                if (extractView == null) {
                    View v = onCreateExtractView();
                    if (v != null) {
                        setExtractView(v);
                    }
                }
                // The extract view exists at this point, so its text can be pulled from the
                // connection.
                updateExtractText(false);
            }
            updateExtractVisibility();
        }
        if (changed) {
            applyWindowLayout(dialog.getWindow(), nowFullscreen, !fullscreenRequested);
            lastFullscreen = fullscreenRequested;
        }
	}
	
	/**
	 * Fullscreen fills the screen height and otherwise the height wraps the content; width always
	 * matches the parent.
	 */
	public void applyWindowLayout(Window win, boolean fullscreen, boolean keepContent) {
		if (fullscreen) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	public boolean isFullscreenMode()
	{
		return fullscreenMode;
	}
	
	/**
	 * Returns false once release has nulled context.
	 */
	public boolean isLandscape()
	{
		if (context != null)
			return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		else
			return false;
	}
	
	public void setExtractHidden(boolean hidden) {
        if (extractHidden == hidden) {
            extractHidden = !hidden;
            updateExtractVisibility();
        }
    }
	
	public boolean isExtractVisible()
	{
		// The extract text shows only in fullscreen mode and when it is not hidden.
		return isFullscreenMode() && !extractHidden;
	}
	
	/**
	 * The frame is VISIBLE outside fullscreen, and INVISIBLE in fullscreen while hidden;
	 * extractArea itself shows only in fullscreen. The frame animates only if the keyboard was
	 * already started and its visibility actually changes, using styleAttrs index 1 when it
	 * becomes visible and 2 otherwise; a resource id of 0 means no animation.
	 */
	void updateExtractVisibility() {

		int vis = View.VISIBLE;
		if (isFullscreenMode()) {
			vis = extractHidden ? View.INVISIBLE : View.VISIBLE;
			extractArea.setVisibility(View.VISIBLE);
		} else {
			extractArea.setVisibility(View.GONE);
		}
		
		// Re-applied here because the fallback visibility depends on whether the extract is
		// visible.
		updateCandidatesVisibility(candidatesVisibility == View.VISIBLE);

		if (previousStarted && extractFrame.getVisibility() != vis) {
			int animRes = styleAttrs.getResourceId(vis == View.VISIBLE ? 1 : 2, 0);
			if (animRes != 0) {
				extractFrame.startAnimation(AnimationUtils.loadAnimation(
						context, animRes));
			}
		}

		extractFrame.setVisibility(vis);
	}
	
	/**
	 * The input container shows only while started, and only when fullscreenRequested and
	 * isHardKeyboard both hold. On any change of that state while inputView is still null, it
	 * creates the input view, sets the heights, and builds the themed symbol and number views;
	 * later changes only toggle the container.
	 */
	public void updateInputView() {
        boolean isVisible = fullscreenRequested && isHardKeyboard();

        if (inputViewShown != isVisible && started) {
            inputViewShown = isVisible;

            inputContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (inputView == null) {
                ensureInitialized();
                View v = onCreateInputView();
                if (v != null) {
                	setInputView(v);
                	applyKeyboardHeight();
                	
                	View ScTopView = onCreateSymbolView();
                	if (ScTopView != null) {
                		applyThemeToGroup((ViewGroup) ScTopView);
                		setSymbolView(ScTopView);
                		setSymbolAreaVisible(isVisible);
                	}
                	
                	View nTopView = onCreateNumberView(keyboardType);
                	if (nTopView != null) {
                		applyBackground((ViewGroup) nTopView);
                		setNumberView(nTopView);
                		setNumberAreaVisible(isVisible);
                	}
                }
            }
        }
    }
	
	/**
	 * Rebuilds the symbol and number views for the new type but leaves their visibility unchanged;
	 * call setSymbolAreaVisible and setNumberAreaVisible to apply the new type.
	 */
	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
    	View TopView = onCreateSymbolView();
    	if (TopView != null) {
    		applyThemeToGroup((ViewGroup) TopView);
    		setSymbolView(TopView);
    	}
    	
    	View nTopView = onCreateNumberView(keyboardType);
    	if (nTopView != null) {
    		applyBackground((ViewGroup) nTopView);
    		setNumberView(nTopView);
    	}
	}
	
	/**
	 * Gives topContainer, numberArea and symbolArea the same fixed height when keyboardHeight is
	 * positive, creating match-parent-width params for any view that has none.
	 */
	public void applyKeyboardHeight() {
	   		if (keyboardHeight > 0) {
	   			ViewGroup.LayoutParams lp;
	   			lp = topContainer.getLayoutParams();
	   			if (lp == null) {
	   				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
	   			} else {
	   				lp.height =keyboardHeight;
	   			}
	   			
	   			topContainer.setLayoutParams(lp);
	   		
	   			ViewGroup.LayoutParams lp1;
	   			lp1 = numberArea.getLayoutParams();
	   			if (lp1 == null) {
	   				lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
	   			} else {
	   				lp1.height = keyboardHeight;
	   			}
	   			
	   			numberArea.setLayoutParams(lp1);
	   			
	   			ViewGroup.LayoutParams lp2;
	   			lp2 = symbolArea.getLayoutParams();
	   			if (lp2 == null) {
	   				lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
	   			} else {
	   				lp2.height = keyboardHeight;
	   			}
	   			symbolArea.setLayoutParams(lp2);
	   		}
   } 
	
	/**
	 * The symbol area and its bottom divider always change together: both show only when visible
	 * is true and keyboardType is 7, 8, 10 or 11, and otherwise both are GONE.
	 */
	public void setSymbolAreaVisible(boolean visible) {
		if (symbolArea != null) {
			if (visible && (keyboardType == 7 || 
					keyboardType == 8
					|| keyboardType == 10
					|| keyboardType == 11)) {
				symbolArea.setVisibility(View.VISIBLE);
				dividerBottom.setVisibility(View.VISIBLE);
			} else {
				symbolArea.setVisibility(View.GONE);
				dividerBottom.setVisibility(View.GONE);
			}
		}
	}
	
	//应用主题色
	public void applyThemeColors() {
		// Each divider takes the ip_line color resolved through the themed context; null dividers
		// are skipped.
		if (dividerTop != null) {
			dividerTop.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ip_line));
		}
		
		if (dividerMiddle != null) {
			dividerMiddle.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ip_line));
		}
		
		if (dividerBottom != null) {
			dividerBottom.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ip_line));
		}
	}
	/**
	 * Paints the group background with the line color, and where they exist gives the back key the
	 * themed selector and back icon, and the hide key the text color and selector.
	 */
	protected void applyThemeToGroup(ViewGroup view) {
		if (view != null) {
			view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ip_line));
			ImageButton backKey = (ImageButton) view.findViewById(R.id.localView);
			Button hideKey = (Button) view.findViewById(R.id.hideView);
			int color = ThemeManager.getColor(getContext(), R.color.white_text_color);
			int selector = ThemeManager.getDrawableRes(getContext(), R.drawable.button_item_selector);
			if (backKey != null ) {
				backKey.setBackgroundResource(selector);
				backKey.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ip_key_back));
			}
			
			if (hideKey != null) {
				hideKey.setTextColor(color);
				hideKey.setBackgroundResource(selector);
			}
		}
		
	}
	
	
	/**
	 * The number area and middle divider show only when visible is true and keyboardType is 10.
	 */
	public void setNumberAreaVisible(boolean visible) {
		if (numberArea != null) {
			if (visible && keyboardType == 10) {
				numberArea.setVisibility(View.VISIBLE);
				dividerMiddle.setVisibility(View.VISIBLE);
			} else {
				numberArea.setVisibility(View.GONE);
				dividerMiddle.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Sets only the background color; number views get no key styling, unlike applyThemeToGroup.
	 */
	private void applyBackground(ViewGroup view) {
		if (view != null) {
			view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ip_line));
		}
	}
	
	
	/**
	 * started is needed here because hide never resets inputViewShown.
	 */
	public boolean isInputViewShown()
	{
		return inputViewShown && started;
	}
	
	public boolean isHardKeyboard() {
		if (context != null) {
			Configuration config = context.getResources().getConfiguration();
			if (config.keyboard == Configuration.KEYBOARD_NOKEYS
					|| config.keyboard == Configuration.KEYBOARD_QWERTY
					|| config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				return true;
			}
		}
		
		return false;
	}
	
	//键盘显示状态。 布尔值
	public void setInputShown(boolean value) {
		// Candidates are updated first. Outside requested fullscreen the keyboard is then shown or
		// hidden only when started differs from value, so repeated calls leave the window alone.
		updateCandidatesVisibility(value);
		if (!fullscreenRequested && started != value){
			if (value) {
				showSimple(false);
			} else {
				hide();
			}

		}
	}
	/**
	 * A true argument forces VISIBLE, and false falls back to getCandidatesVisibility; the area is
	 * touched only on a change, which keeps candidatesVisibility in sync.
	 */
	void updateCandidatesVisibility(boolean shown) {
        int vis = shown ? View.VISIBLE : getCandidatesVisibility();
        if (candidatesVisibility != vis) {
            candidatesArea.setVisibility(vis);
            candidatesVisibility = vis;
        }
    }
	
	public int getCandidatesVisibility() {
		if (isExtractVisible()) {
			return View.GONE;
		}
		else
			return View.GONE;
	}
	
	/**
	 * Fills the extract area with view at full size, then finds the edit text and action button
	 * inside it; the button's container is looked up only when the button exists.
	 * updateExtractText then fills the new edit text.
	 */
	public void setExtractView(View view) {
        extractArea.removeAllViews();
        extractArea.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        extractView = view;
        if (view != null) {
            extractEditText = (ExtractEditText)view.findViewById(
                    R.id.inputExtractEditText);
            extractActionButton = (Button)view.findViewById(
                    R.id.inputExtractAction);
            if (extractActionButton != null) {
                extractActionContainer = (ViewGroup)view.findViewById(
                        R.id.inputExtractActionContainer);
            }
            updateExtractText(false);
        } else {
            extractEditText = null;
            extractActionContainer = null;
            extractActionButton = null;
        }
    }
	public void setCandidatesView(View view) {
        candidatesArea.removeAllViews();
        candidatesArea.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Control the main keyboard view of the input method.  Normally you
     * will not specify this yourself, you will let the standard implementation
     * use the input view created from {@link #onCreateInputView()}.
     * 
     * @see #onCreateInputView()
     */
	public void setInputView(View view) {
        inputContainer.removeAllViews();
        inputContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Recorded so that updateInputView creates the input view only while this is still null.
        inputView = view; 
    }
	
	public void setSymbolView(View view) {
        symbolArea.removeAllViews();
        // The view fills the area whose height applyKeyboardHeight sets.
        symbolArea.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
	
	public void setNumberView(View view) {
        numberArea.removeAllViews();
        numberArea.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
	
	 /**
     * Called when your view for extracting input needs to
     * be created.  This will be
     * called for you the first time your input method is displayed in
     * full-screen mode.  This can return null if you do not want to use
     * full-screen input mode.  
     *
     */
    public View onCreateExtractView() {
        // Inflated with no parent; setExtractView supplies its layout params.
        return inflater.inflate(
                                    R.layout.input_method_extract_view, null);
    }

    /**
     * Called when your view for creating candidates needs to
     * be created.  The default implementation returns null, which means
     * no candidates view is used.
     */
	public View onCreateCandidatesView() {
		return null;
	}
	
	public View onCreateInputView() {
		return null; 
	}

	public View onCreateSymbolView() {
		return null;
	}
	
	public View onCreateNumberView(int type) {
		return null;
	}
	
	public void onStartFullscreenInput(EditorInfo attribute, boolean restarting) {
		
	}
	
	/**
	 * Commits composing text only when restarting is false: hide passes false and endInput passes
	 * true, so on this path only hide commits.
	 */
	public void finishComposingIfFullscreen(boolean restarting) {
		InputConnection ic;
		if (!restarting) {
			ic = getInputConnection();
			if (ic != null) {
				ic.finishComposingText();
			}
		}
	}
    
    /**
     * The normal input mode, where fullscreen input is not used.
     */
	public void onStartInputPlain(EditorInfo attribute, boolean restarting) {
	
	}
	
	/**
	 * The plain-input counterpart of finishComposingIfFullscreen, chosen when onStartInputPlain
	 * had run.
	 */
	public void finishComposingOnHide(boolean restarting) {
		if (!restarting) {
			InputConnection ic = getInputConnection();
			if (ic != null){
				ic.finishComposingText();
			}
		}
	}
	
	/**
	 * After release context is null, so ctx is adopted and the whole dialog rebuilt before
	 * showing; otherwise ctx is ignored.
	 */
	public void showWithContext(boolean fullscreen, Context ctx, FocusChangeListener l) {
		if (  context == null ) {
			this.context = ctx;
			setup();
		}
		show(fullscreen, l);
	}
	/**
	 * The listener is replaced before the checks, even if nothing gets shown. Showing happens only
	 * when no show is running and the screen is on; the finally block clears the guard and sets
	 * previousStarted true even if showInternal throws.
	 */
	public void show(boolean fullscreen, FocusChangeListener l) {
		listener = l;
		
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		if (!showing && pm.isScreenOn()) {
			try {
				previousStarted = started;
				showing = true;
				showInternal(fullscreen);
			} finally {
				previousStarted = true;
				showing = false;
			}
		}
		
		
	}
	
	public void showSimple(boolean fullscreen) {
		show(fullscreen, null);
	}
	
    /**
     * Marks started and turns on fullscreenRequested only when input is active and fullscreen is
     * asked for. It then lays out fullscreen and input views and runs the matching start hook once
     * per showing. Example: the first showSimple after attachToView has wasHidden true and
     * fullscreen false, so onStartInputPlain runs, the listener is told, and the dialog opens for
     * a live Activity.
     */
    void showInternal(boolean fullscreen) {
        boolean doShowInput = false;
        boolean wasHidden = !started;
        started = true;
        if (!fullscreenRequested) {
            if (inputActive) {
                if (fullscreen) {
                    doShowInput = fullscreenRequested = true;
                }
            }
        }
        
        ensureInitialized();
        
        updateFullscreen();
        updateInputView();

        // Runs once until initViewHierarchy clears viewInitialized; hide resets neither flag.
        if (!windowShowing || !viewInitialized) {
            windowShowing = true;
            viewInitialized = true;
            ensureInitialized();
            View v = onCreateCandidatesView();
            if (v != null) {
                setCandidatesView(v);
            }
        }

        if (fullscreenRequested) {
            if (!fullscreenInputStarted) {
                fullscreenInputStarted = true;
                onStartFullscreenInput(editorInfo, false);
            }
        } else if (!plainInputStarted) {
            plainInputStarted = true;
            onStartInputPlain(editorInfo, false);
        }
        
        if (doShowInput) {
            updateExtractText(false);
        }

        // The listener is told of the show even when the dialog stays closed because the context
        // is not a live Activity.
        if (wasHidden) {
        	notifyShown();
        	if (context instanceof Activity && !((Activity)context).isFinishing()) {
        		dialog.show();
        	}
        }
        
    }
    
    /**
     * Commits composing text through whichever start hook ran and clears both start flags. Only if
     * started does it dismiss the dialog (exceptions are printed), notify the listener and clear
     * previousStarted.
     */
    public void hide() {  		
    	if (fullscreenInputStarted) {
            finishComposingIfFullscreen(false);
        }
        else if (plainInputStarted) {
            finishComposingOnHide(false);
        }
    	fullscreenInputStarted = false;
        plainInputStarted = false;
                
        if (started) {
        	try {
        		dialog.dismiss();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
			
        	started = false;
            notifyHidden();
            previousStarted = false;
        }
    }
    
    public void notifyShown() {
    	if (listener != null) {
    		listener.onKeyboardShow(keyboardType, targetView);
    	}
    }
    
    public void notifyHidden() {
    	if (listener != null) {
    		listener.onKeyboardHide(keyboardType, targetView);
    	}
    }
    
    public void onStartInputCommon(EditorInfo attribute, boolean restarting) {
    	
    }
    
    /**
     * The finish hooks receive restarting true and so commit nothing; the commit comes from
     * finishComposing while input is active. Dropping the connection makes the next
     * getInputConnection build a fresh one.
     */
    void endInput() {
    	if (fullscreenInputStarted) {
            finishComposingIfFullscreen(true);
        }
        else if (plainInputStarted) {
            finishComposingOnHide(true);
        }
    	fullscreenInputStarted = false;
        plainInputStarted = false;
    
    	if (inputActive) {
            finishComposing();
        }
        inputActive = false;
        inputConnection = null;
        completions = null;
    }
    
    /**
     * Stores the connection and editor info and marks input active. If the keyboard is already
     * started it runs the fullscreen hook and refreshes extract text at once, or the plain hook
     * when candidates are visible; otherwise showInternal runs these hooks later.
     */
    void startInput(InputConnection ic,EditorInfo attribute, boolean restarting) {
    	if (!restarting) {
            endInput();
        }
    	
    	inputActive = true;
    	inputConnection = ic;
    	editorInfo = attribute;
    	
    	ensureInitialized();
    	onStartInputCommon(attribute, restarting);
    	if (started) {
            if (fullscreenRequested) {
                fullscreenInputStarted = true;
                onStartFullscreenInput(editorInfo, restarting);
                updateExtractText(true);
            } else if (candidatesVisibility == View.VISIBLE) {
                plainInputStarted = true;
                onStartInputPlain(editorInfo, restarting);
            }
        }
    }
    
    public void finishComposing() {
    	// With no cached connection this builds a new one for a TextView target.
    	InputConnection ic = getInputConnection();
    	if (ic != null) {
    		ic.finishComposingText();
    	}
    }
    
    /**
     * Every mode hides the keyboard; callers here pass 0 and 2.
     */
    public void onDisplayChanged(int mode) {
    	hide();
    }
    
    /**
     * Maps the action bits of imeOptions to a label: go, done, next, search and send have their
     * own strings, NONE gives null, and any other action gives the return label. Example: DONE
     * combined with IME_FLAG_NO_EXTRACT_UI masks to DONE.
     */
    public CharSequence getKeyboardLabel(int imeOptions) {
    	switch (imeOptions&EditorInfo.IME_MASK_ACTION) {
    		case EditorInfo.IME_ACTION_GO:
    			return context.getText(R.string.go_key_label);
    		case EditorInfo.IME_ACTION_DONE:
    			return context.getText(R.string.done_key_label);
    		case EditorInfo.IME_ACTION_NEXT:
    			return context.getText(R.string.next_key_label);
    		case EditorInfo.IME_ACTION_SEARCH:
    			return context.getText(R.string.searh_key_label);
    		case EditorInfo.IME_ACTION_SEND:
    			return context.getText(R.string.send_key_label);
    		case EditorInfo.IME_ACTION_NONE:
    			return null;
    		default: 
    			return context.getText(R.string.return_key_label);
    	}
    }
    
    public void updateExtractFromInfo(EditorInfo attribute) {
    	if (attribute.inputType != InputType.TYPE_NULL
    			&&  (attribute.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0) {
    		setExtractHidden(true);    
    	} else {
    		setExtractHidden(false);
    	}
    }
    
    /**
     * Acts only when the extract is visible and has an action container. The action shows when
     * there is a label, or when the action is not NONE, accessory actions are allowed and the type
     * is not TYPE_NULL; the text comes from the label or getKeyboardLabel.
     */
    public void updateActionButton(EditorInfo attribute) {
    	if (isExtractVisible() && extractActionContainer != null) {
    		boolean hasAction = !((attribute.actionLabel == null 
    				&& ((attribute.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_NONE
    					|| (attribute.imeOptions & EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION) != 0
    					|| attribute.inputType == InputType.TYPE_NULL)));
    		if (hasAction) {
    			extractActionContainer.setVisibility(View.VISIBLE);
    			if (attribute.actionLabel != null) {
    				extractActionButton.setText(attribute.actionLabel);
    			} else {
    				extractActionButton.setText(getKeyboardLabel(attribute.imeOptions));
    			}
    			extractActionButton.setOnClickListener(actionClickListener);
    		} else {
    			extractActionContainer.setVisibility(View.GONE);
    			extractActionButton.setOnClickListener(null);
    		}
    		
    	}
    }
    /**
     * A TYPE_NULL field hides the keyboard; this is reached only when startInput passes true to
     * updateExtractText.
     */
    public void handleEmptyInputType(EditorInfo attribute) {
    	if (attribute.inputType == InputType.TYPE_NULL) {
    		onDisplayChanged(2);
    	}
    }
   
    /**
     * Runs only with an extract edit text, active input and fullscreen mode. It requests the
     * field's text with monitoring under a new token, then copies type, hint and text between
     * startInternalChanges and finishInternalChanges, which the finally block always pairs.
     * Without extracted text the editor is emptied and disabled.
     */
    void updateExtractText(boolean flagShowEmptyTips) {
		ExtractEditText eet = extractEditText;
		if (eet != null && isInputStarted() && isFullscreenMode()) {
			extractToken++;
			ExtractedTextRequest eReq = new ExtractedTextRequest();
			eReq.token = extractToken;
			eReq.flags = InputConnection.GET_EXTRACTED_TEXT_MONITOR;
			eReq.hintMaxLines = 10;
			eReq.hintMaxChars = 10000;
			if (getInputConnection() != null )
				extractedText = getInputConnection().getExtractedText(eReq,
						InputConnection.GET_EXTRACTED_TEXT_MONITOR);
			EditorInfo ei = getEditorInfo();
			try {
				eet.startInternalChanges();
				updateExtractFromInfo(ei);
				updateActionButton(ei);
				// Example: TYPE_CLASS_TEXT with IME_MULTI_LINE gains TYPE_TEXT_FLAG_MULTI_LINE,
				// while a number class is copied unchanged.
				int inputType = ei.inputType;
				if ((inputType & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT
						&& (inputType & InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE) != 0) {
					inputType |= EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
				}
				eet.setInputType(inputType);
				eet.setHint(ei.hintText);

				if (extractedText != null) {
					eet.setEnabled(true);
					eet.setExtractedText(extractedText);
				} else {
					eet.setEnabled(false);
					eet.setText("");
				}
			} finally {
				eet.finishInternalChanges();
			}

			if (flagShowEmptyTips) {
				handleEmptyInputType(ei);
			}
		}
	}
		
	/**
	 * Hides this keyboard, then asks InputMethodManager to show soft input for the activity's
	 * focused view; context must be an Activity.
	 */
	public void showKeyboard() {
        onDisplayChanged(0);
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(((Activity)context).getCurrentFocus(), 0);
    }
}
