/*
 * Shows the profile as a RecyclerView list driven by ProfileViewModel's live data. Models fill the
 * adapter, the loading flag switches between progress bar and list, and errors go to showError.
 * The logout row calls back into the view model.
 */
package io.github.talvezo.tv2.mobile.features.profile.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.github.talvezo.tv2.mobile.databinding.FragmentProfileBinding
import io.github.talvezo.tv2.mobile.features.profile.support.LogoutRendererView
import io.github.talvezo.tv2.mobile.features.profile.support.ProfileRendererView
import io.github.talvezo.tv2.mobile.presentation.renderer.view.SubscriptionRendererView
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererRecyclerAdapter

class ProfileFragment : BaseFragment() {

    private val viewModel: ProfileViewModel by viewModels { ProfileViewModel.factory }
    private val adapter = RendererRecyclerAdapter()
    private var _binding: FragmentProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any read outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Stores the binding before returning its root, so initViews and initObservers can use it in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentProfileBinding.inflate(inflater, container, false).apply { _binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Renderers are registered before observers start, so they are in place before any models
        // reach the adapter.
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        _binding = null
    }

    private fun initViews() {
        adapter.registerAllRenderer(
            ProfileRendererView(),
            SubscriptionRendererView(),
            LogoutRendererView {
                viewModel.logout()
            }
        )
        binding.servicesRecyclerView.adapter = adapter
    }

    private fun initObservers() {
        viewModel.errorLiveData
            .observe(viewLifecycleOwner, this::showError)
        viewModel.isLoadingLiveData
            .observe(viewLifecycleOwner) {
                // True shows the progress bar and hides the list; false does the reverse.
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
                binding.servicesRecyclerView.visibility = if (it) View.GONE else View.VISIBLE
            }
        viewModel.modelsLiveData
            .observe(viewLifecycleOwner, adapter::setItems)
    }
}
