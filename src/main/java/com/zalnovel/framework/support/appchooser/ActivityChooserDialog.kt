/*
 * Shows a dialog that lists the apps able to handle the Intent carried in the launching intent's
 * EXTRA_INTENT, with an optional title taken from EXTRA_TITLE. onCreate asks the contract to
 * inject dependencies and builds the presenter. It then builds the list, the empty state and the
 * card layout with Anko, wires the clicks, and finally asks the presenter for matching apps. The
 * presenter answers through ChooserTargetScreen: updateHandlingApps fills the adapter, hideFooter
 * drops both buttons, and exit dismisses the dialog and tells the contract. The order of these
 * steps matters, because later steps look up views or call objects that earlier steps create.
 */
package com.zalnovel.framework.support.appchooser

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zalnovel.apkwrap.SIO
import com.zalnovel.apkwrap.ZalnovelAssetLoader
import com.zalnovel.framework.model.ActivityChooseRepository
import com.zalnovel.framework.model.ApplicationMetadataRepository
import com.zalnovel.framework.views.backgroundCompat
import com.zalnovel.framework.views.cornerDrawable
import com.zalnovel.framework.views.dialogPrimary
import com.zalnovel.framework.views.dialogPrimaryButton
import com.zalnovel.framework.views.dialogSecondary
import com.zalnovel.framework.views.dialogSecondaryButton
import com.zalnovel.framework.widget.ActivityChooserView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.below
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.startOf
import org.jetbrains.anko.style
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class ActivityChooserDialog(
        context: Context,
        private val intent: Intent,
        private val contract: ServiceContract
) : AlertDialog(context), ChooserTargetScreen {

    /**
     * These three are read by setupPresenter right after contract.inject(). If any is still
     * unassigned at that point, building the presenter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appLaunchDelegate: AppLaunchDelegate
    lateinit var metaDataRepository: ApplicationMetadataRepository
    lateinit var repository: ActivityChooseRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val queryIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // A missing title becomes "", which ActivityChooserUI turns into a GONE title view.
        val title = intent.getStringExtra(Intent.EXTRA_TITLE) ?: ""

        // This must run before the click listeners below are wired, since every listener calls
        // into presenter.
        setupPresenter()

        val view = ActivityChooserView(context)
        val emptyView = ActivityChooserEmptyUI().createView(AnkoContext.create(context))
        // The empty state's OK button closes the dialog the same way exit() does.
        emptyView.findViewById<View>(SIO.id.dialog_btn_ok).setOnClickListener { dismiss(); contract.exit() }

        view.setEmptyView(emptyView)
        view.setAdapter(adapter)
        // Position -1 is ignored, so only real rows reach selectItemAt.
        view.setOnItemClickListener { _, _, i, _ -> if (i != -1) presenter.selectItemAt(i) }

        setContentView(ActivityChooserUI(title, view, emptyView).createView(AnkoContext.create(context)))

        // This runs after setContentView because it finds the footer buttons in the layout just
        // set.
        setupListener()
        // This call is kept last, so any callback into hideFooter or updateHandlingApps already
        // finds the buttons and the adapter in place.
        presenter.queryHandlingApps(queryIntent)
    }


    private lateinit var btJustOnce: View
    private lateinit var btAlways: View

    private fun setupListener() {

        btJustOnce = findViewById(SIO.id.btn_just_once)
        btJustOnce.setOnClickListener { presenter.onJustOnceClicked() }

        btAlways = findViewById(SIO.id.btn_always)
        btAlways.setOnClickListener {
            // The target intent is read again from the extras at click time instead of being
            // reused from onCreate.
            val queryIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            presenter.onAlwaysClicked(queryIntent)
        }
    }

    private lateinit var presenter: ChooserTargetPresenter

    private fun setupPresenter() {
        contract.inject()
        presenter = ChooserTargetPresenter(this, appLaunchDelegate, metaDataRepository, repository)
    }

    override fun hideFooter() {
        btJustOnce.visibility = View.GONE
        btAlways.visibility = View.GONE
    }

    override fun exit() { dismiss(); contract.exit() }

    /**
     * This is set when the dialog is constructed, so it already exists when onCreate passes it to
     * the view, despite being declared lower down.
     */
    private val adapter = ActivityChooserView.ActivityChooserAdapter()
    override fun updateHandlingApps(apps: List<AppChooserViewModel>) { adapter.apps = apps }

    /**
     * Builds a 360dp-wide card with 2dp rounded corners, holding the title, a body frame and two
     * footer buttons. The title is GONE when empty.
     */
    class ActivityChooserUI(private val title: String, private val body: View, private val empty: View) : AnkoComponent<Context> {

        override fun createView(ui: AnkoContext<Context>) = with(ui) {
            frameLayout {

                layoutParams = FrameLayout.LayoutParams(dip(360), wrapContent)
                clipToPadding = false
                backgroundCompat(cornerDrawable(dip(2).toFloat()))

                relativeLayout {

                    padding = dip(16)

                    textView {
                        id = SIO.id.dialog_title
                        text = title
                        visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
                    }.lparams {
                        alignParentTop()
                    }.style(dialogPrimary())

                    frameLayout {
                        id = SIO.id.dialog_body
                        // The list and the empty view share one frame, and the empty view starts
                        // GONE.
                        addView(body)
                        addView(empty)
                    }.lparams {
                        height = wrapContent
                        width = matchParent
                        topMargin = dip(8)
                        below(SIO.id.dialog_title)
                    }

                    textView {
                        id = SIO.id.btn_just_once
                        text = ZalnovelAssetLoader.getString(context, SIO.string.just_once)
                        gravity = Gravity.CENTER
                    }.lparams {
                        below(SIO.id.dialog_body)
                        // Just once sits on the start side of Always, which is pinned to the end,
                        // so both buttons line up at the trailing edge under the body.
                        startOf(SIO.id.btn_always)
                        topMargin = dip(6)
                    }.style(dialogSecondaryButton(ui))

                    textView {
                        id = SIO.id.btn_always
                        text = ZalnovelAssetLoader.getString(context, SIO.string.always)
                        gravity = Gravity.CENTER
                    }.lparams {
                        below(SIO.id.dialog_body)
                        alignParentEnd()
                        // marginStart only exists from API 17 on, so older versions fall back to a
                        // plain left margin of the same 6dp.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            marginStart = dip(6)
                        } else {
                            leftMargin = dip(6)
                        }
                        topMargin = dip(6)
                    }.style(dialogPrimaryButton(ui))
                }
            }
        }
    }

    /**
     * Builds the hidden empty state: a black message and a centred OK button, whose click is wired
     * in onCreate through dialog_btn_ok.
     */
    class ActivityChooserEmptyUI : AnkoComponent<Context> {
        override fun createView(ui: AnkoContext<Context>) = with(ui) {
            linearLayout {

                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                orientation = LinearLayout.VERTICAL
                visibility = View.GONE

                textView {
                    text = ZalnovelAssetLoader.getString(context, SIO.string.no_handling_apps)
                    textColor = android.graphics.Color.BLACK
                }.lparams {
                    height = wrapContent
                    width = matchParent
                }.style(dialogSecondary())

                textView {
                    id = SIO.id.dialog_btn_ok
                    text = ZalnovelAssetLoader.getString(context, SIO.string.okay)
                    gravity = Gravity.CENTER
                }.lparams {
                    marginStart = dip(6)
                    topMargin = dip(12)
                    gravity = Gravity.CENTER
                }.style(dialogPrimaryButton(ui))

            }
        }
    }
}
