/*
 * Lets the user type or edit one logo text and writes it back into the LogoDesignEditor
 * singleton's selected text view. onCreateView reads the "isNewText" argument and fills the field
 * with empty text or with the selected view's current text. It also wires a language spinner whose
 * selection drives updateKeyboardForLanguage: position 1 swaps the system input method for the
 * in-app CustomKeyboardView, whose keys go through KeyboardActionHandler, and other positions hide
 * it again. OK either adds a new text view styled with the editor's chosen font or updates the
 * selected one, then pops this fragment off the back stack.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.customKeyboardView.CustomKeyboardView;
import com.quabetec.logotexture.hdlogomaker.customKeyboardView.KeyboardLanguageHelper;

import java.util.ArrayList;

import app.logomaker.core.ui.adapter.LanguageSpinnerAdapter;

public class AddTextFragment extends Fragment implements TextWatcher {
    /**
     * True means OK creates a new text view; false means it edits the one at the editor's
     * selectedIndex. onCreateView overwrites it from the arguments, with true as the default when
     * the key is absent.
     */
    public boolean toCreateNew = true;

    public TextInputLayout textInputLayout;
    public EditText editText;
    public Spinner switchLang;
    public CustomKeyboardView keyboardView;
    /**
     * Layout last loaded for the custom keyboard; replaced each time position 1 is applied.
     */
    private Keyboard keyboard;

    /**
     * Slides the custom keyboard up from the bottom only while it is GONE. Callers set it VISIBLE
     * right after, so a second call while it is shown does nothing.
     */
    private void showKeyboardAnimated() {
        if (keyboardView.getVisibility() == View.GONE) {
            //otherwise  anim is played always
            Animation animation= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom);
            keyboardView.animateIn(animation);
        }
    }

    /**
     * Hides the system soft keyboard using the text field's window token; the activity argument
     * only supplies the InputMethodManager.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Applies the spinner's current position. Position 1 uses the custom keyboard if
     * KeyboardLanguageHelper reports support, and otherwise shows a notice and resets the spinner
     * to 0. Every other position hides the custom keyboard, shows the system one and clears the
     * field's touch listener. It is called from the spinner listener and from the touch listener
     * it installs itself.
     */
    public void updateKeyboardForLanguage(){
        keyboardView.setPreviewEnabled(false);
        if(switchLang.getSelectedItemPosition() == 1){
            // The system keyboard is dismissed first so it does not cover the custom keyboard that
            // is about to slide in.
            hideKeyboard(getActivity());
            if(switchLang.getSelectedItemPosition() == 1){
                if(KeyboardLanguageHelper.isLanguageSupported(getActivity(),"")){
                    keyboard = new Keyboard(getActivity(), R.xml.arabic_layout_01);
                    showKeyboardAnimated();
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboardView.setKeyboard(keyboard);
                }else {
                    KeyboardLanguageHelper.showNotice(getActivity(), getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.text_keyboard_support));
                    // Moves the spinner back to the default entry, and this branch then restores
                    // the system keyboard by hand.
                    switchLang.setSelection(0);
                    keyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            }
            // These lines sit outside the support check, so the key handler and the touch listener
            // below are installed in both the supported and the unsupported case.
            keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(getActivity(), editText, keyboardView));
            // Replaces the listener set in onCreateView. Because it returns true for every event,
            // tapping does not open the system keyboard, and the cursor is placed by hand instead.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    updateKeyboardForLanguage();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        EditText edittext = (EditText) v;
                        int lineNumber = -1;
                        Layout layout = edittext.getLayout();
                        // Touch coordinates are in view space; adding the scroll offsets turns
                        // them into layout content coordinates, so a tap on scrolled text maps to
                        // the right line and character.
                        float x = event.getX();
                        x = x + editText.getScrollX();
                        float y = event.getY();
                        y = y + editText.getScrollY();

                        lineNumber = layout.getLineForVertical((int) y);
                        int offset = layout.getOffsetForHorizontal(lineNumber, x);

                        // If getOffsetForHorizontal returns 5 for a tap inside a line, the cursor
                        // goes to 4; for a tap past the line's right edge (x > getLineMax), it
                        // stays at 5, the end of that line. An offset of 0 leaves the selection
                        // unchanged.
                        if(offset>0) {
                            if (x > layout.getLineMax(lineNumber)) {
                                editText.setSelection(offset);
                            } else {
                                editText.setSelection(offset - 1);
                            }
                        }
                        editText.setCursorVisible(true);
                    }
                    return true;
                }
            });
        } else if (switchLang.getSelectedItemPosition() == 2) {
            keyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            editText.setOnTouchListener(null);
        }else {
            keyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            editText.setOnTouchListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The custom keyboard always starts hidden on resume and is shown again only when
        // updateKeyboardForLanguage finds position 1.
        keyboardView.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null, so the fragment has to be created with a Bundle.
        toCreateNew = getArguments().getBoolean("isNewText", true);
        View v = inflater.inflate(R.layout.fragment_addtext, container, false);
        textInputLayout = v.findViewById(R.id.messageInputLayout);
        editText = v.findViewById(R.id.messageEditText);
        switchLang = v.findViewById(R.id.switchLang);
        keyboardView = v.findViewById(R.id.keyboardView);


        // Spinner entries by position are 0 for the default keyboard, 1 for the custom-keyboard
        // language and 2 for Bahasa Indonesia. updateKeyboardForLanguage depends on this order.
        ArrayList<String> languages = new ArrayList<String>();
        languages.add(getActivity().getResources().getString(R.string.logo_keyboard_default));
        languages.add("");
        languages.add("Bahasa Indonesia");
        LanguageSpinnerAdapter languageAdapter = new LanguageSpinnerAdapter(getActivity(), languages);
        switchLang.setAdapter(languageAdapter);
        switchLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateKeyboardForLanguage();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // When the field loses focus, the system keyboard is hidden for whichever view now has
        // focus. This happens only if the input method is active and some view is focused.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getActivity().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        });
        // The fragment registers itself as the TextWatcher, but all three of its callbacks are
        // empty.
        editText.addTextChangedListener(this);


        editText.requestFocus();
        // The paint ends up in FILL style, with the blue color and stroke width 2 still set from
        // the lines before.
        editText.getPaint().setStyle(Paint.Style.STROKE);
        editText.getPaint().setColor(Color.BLUE);
        editText.getPaint().setStrokeWidth(2);
        editText.getPaint().setStyle(Paint.Style.FILL);

        // Stops a scrolling parent from intercepting touches while the finger is on the field and
        // releases that lock on ACTION_UP. It returns false, so the EditText still handles the
        // event itself. updateKeyboardForLanguage later replaces or clears this listener.
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() ==R.id.messageEditText) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // When editing, the field starts with the text of the editor's selected text view, so
        // selectedIndex must be a valid index into textViews.
        if (toCreateNew) {
            editText.setText("");

        } else if (!toCreateNew) {
            editText.setText(LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance
                    ().selectedIndex].getText());

        }


        Button btnOk=v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Empty text is rejected with a toast, and the fragment stays open.
                    if (editText.getText().toString().equals("")) {
                        Toast toast = Toast.makeText(LogoDesignEditor.getInstance(), LogoDesignEditor.getInstance().getResources().getString(R.string.logo_empty_fieled), Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        if (toCreateNew) {
                            // The lines that follow write to textViews[selectedIndex] right after
                            // addTextView, so they act on whatever index is selected once it
                            // returns.
                            LogoDesignEditor.getInstance().addTextView();
                            String text = editText.getText().toString();
                            LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance().selectedIndex].setText(text);
                            // The font is found by taking the name at the font spinner's position
                            // in fontNames and looking it up in fontMap. Both the typeface and its
                            // path are stored on the view.
                            LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance().selectedIndex].setCurrentTextFont(LogoDesignEditor.getInstance().views.fontMap.get(LogoDesignEditor.getInstance().views.fontNames.get(LogoDesignEditor.getInstance().views.fontSpinner.getSelectedItemPosition())).getTypeface());
                            LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance().selectedIndex].setCurrentTextFontPath(LogoDesignEditor.getInstance().views.fontMap.get(LogoDesignEditor.getInstance().views.fontNames.get(LogoDesignEditor.getInstance().views.fontSpinner.getSelectedItemPosition())).getFontPath());
                            // textContents keeps a parallel copy of the text at the same index.
                            // set() throws IndexOutOfBoundsException when the list has no slot
                            // there, and the catch below reports that.
                            LogoDesignEditor.getInstance().textContents.set(LogoDesignEditor.getInstance().selectedIndex, text);


                            // The text toolbar is shown only if it is currently INVISIBLE or GONE.
                            if((LogoDesignEditor.getInstance().logoTxtBtnLayout.getVisibility() == View.INVISIBLE)||(LogoDesignEditor.getInstance().logoTxtBtnLayout.getVisibility() == View.GONE))
                            {
                                LogoDesignEditor.getInstance().showLogoTextBar();
                            }
                        } else {

                            LogoDesignEditor.getInstance().textViews[LogoDesignEditor.getInstance().selectedIndex].setText(editText.getText().toString());
                            LogoDesignEditor.getInstance().textContents.set(LogoDesignEditor.getInstance().selectedIndex, editText.getText().toString());

                        }

                        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                        // Reached only after a successful write; the fragment is removed at once.
                        getActivity().getSupportFragmentManager().popBackStackImmediate();

                    }


                } catch (OutOfMemoryError ex) {
                    // Each failure shows a toast and is logged, and the fragment stays open.
                    // Out-of-memory, index and null-pointer failures share the "too large"
                    // message, and any other exception gets the generic one.
                    Toast toast = Toast.makeText(LogoDesignEditor.getInstance(), LogoDesignEditor.getInstance().getResources().getString(R.string.error_text_too_large), Toast.LENGTH_LONG);
                    toast.show();
                    Log.d("LogoDesignEditor", "OutofMemoryError fragment: ... " + ex.getMessage());

                }catch (IndexOutOfBoundsException ex) {
                    Toast toast = Toast.makeText(LogoDesignEditor.getInstance(),LogoDesignEditor.getInstance().getResources().getString(R.string.error_text_too_large), Toast.LENGTH_LONG);
                    toast.show();
                    Log.d("LogoDesignEditor", "IndexOutOfBoundException fragment: ... " + ex.getMessage());

                }catch (NullPointerException ex) {
                    Toast toast = Toast.makeText(LogoDesignEditor.getInstance(),LogoDesignEditor.getInstance().getResources().getString(R.string.error_text_too_large), Toast.LENGTH_LONG);
                    toast.show();
                    Log.d("LogoDesignEditor", "NullPointerException fragment: ... " + ex.getMessage());

                }catch (Exception ex) {
                    Toast toast = Toast.makeText(LogoDesignEditor.getInstance(),LogoDesignEditor.getInstance().getResources().getString(R.string.error_unknown_fail), Toast.LENGTH_LONG);
                    toast.show();
                    Log.d("LogoDesignEditor", "Exception fragment" + ex.getMessage());
                }


            }

        });

        Button btnCancel=v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel discards the typed text: it only hides the keyboard and pops the
                // fragment.
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        return v;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Handles the custom keyboard's events. Enter and delete are sent to the activity as real key
     * events, text keys are spliced into the field at the cursor, and some negative codes switch
     * between the three layouts.
     */
    public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
        private Activity activity;
        EditText editText;
        CustomKeyboardView keyboardView;

        public KeyboardActionHandler(Activity activity, EditText editText, CustomKeyboardView keyboardView) {
            super();
            this.activity = activity;
            this.editText = editText;
            this.keyboardView = keyboardView;
        }


        @Override
        public void onKey(int primaryCode, int[] ints) {
            switch (primaryCode) {
                // Enter and delete are dispatched through the activity as ACTION_DOWN events with
                // soft-keyboard flags, so the focused EditText handles them like key presses. No
                // matching up event is sent.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    long eventTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    this.activity.dispatchKeyEvent(event);
                    break;

                // Negative codes switch layouts: -113 and -111 load layout 01, -114 and -110 load
                // layout 02, and -112 loads layout 03. Codes not listed here are ignored; key text
                // arrives through onText instead.
                case -114:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.arabic_layout_02));
                    break;
                case -113:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.arabic_layout_01));
                    break;
                case -112:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.arabic_layout_03));
                    break;
                case -111:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.arabic_layout_01));
                    break;
                case -110:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.arabic_layout_02));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onText(CharSequence charSequence) {
            try {
                // Inserts the key text at the selection end by rebuilding the whole field text.
                // For example, "abcd" with the cursor at 2 and input "x" becomes "abxd" with the
                // cursor at 3. The cursor always advances by one, whatever the length of the
                // inserted text.
                int selectionPosition = this.editText.getSelectionEnd();
                String firstSubString = this.editText.getText().toString().substring(0, selectionPosition);
                String secondSubString = this.editText.getText().toString().substring(selectionPosition);
                this.editText.setText("" + firstSubString + charSequence + secondSubString);
                this.editText.setSelection(selectionPosition + 1);
            } catch (IndexOutOfBoundsException ex) {
                // On failure the cursor moves to the end and a toast appears; index errors use the
                // text-limit message.
                this.editText.setSelection(this.editText.getText().length());
                Toast toast = Toast.makeText(AddTextFragment.this.getActivity(), AddTextFragment.this.getActivity().getResources().getString(R.string.error_text_limit), Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception ex) {
                this.editText.setSelection(this.editText.getText().length());
                Toast toast = Toast.makeText(AddTextFragment.this.getActivity(), AddTextFragment.this.getActivity().getResources().getString(R.string.error_unknown_fail), Toast.LENGTH_LONG);
                toast.show();
            }

        }

        /**
         * The swipe, press and release callbacks do nothing.
         */
        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void swipeDown() {

        }

    }
}
