/*
 * Shows the page named by the gdpr_url string resource in a WebView with JavaScript and DOM
 * storage enabled. onCreateView inflates the layout, binds the WebView and starts the load. The
 * host activity's spinner runs from the start of loading until the page finishes or an error is
 * reported. newInstance sets fragmentID, which CompleteFragmentCreation passes to the activity's
 * navigation.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseFragment

class GDPRFragment : BaseFragment() {

    private lateinit var webView : WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_gdpr, container, false)
        rootView?.let {
            webView = it.findViewById<View>(R.id.gdpr_view) as WebView
            loadWebView()
        }

        return rootView
    }

    override fun CompleteFragmentCreation() {
        mActivity?.setNavigation(fragmentID)
    }

    private fun loadWebView(){
        // Without a host activity nothing is configured or loaded, and the spinner is never
        // started.
        mActivity?.let {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // The spinner starts before the clients are set; both onReceivedError and
            // onPageFinished stop it, so it does not keep running after a failed load.
            it.startSpinner()
            webView.webChromeClient = object: WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                }
            }
            webView.webViewClient = object: WebViewClient() {
                override fun onReceivedError(view: WebView, error: Int, description: String, failingUrl: String) {
                    log.Log("Failed $description")
                    it.stopSpinner()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    log.Log("Loaded")
                    it.stopSpinner()
                }
            }
            webView.loadUrl(it.getString(R.string.gdpr_url))
        }
    }

    companion object {
        fun newInstance(index: Fragments): GDPRFragment {
            val fragment = GDPRFragment()
            val args = Bundle()
            fragment.fragmentID = index
            // The ordinal is also stored under "index" in the arguments bundle, next to fragmentID
            // set directly on the instance.
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
