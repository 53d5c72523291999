/*
 * Shows a device's saved locations as numbered markers on a map, plus a card whose paged date list
 * stays in step with the selected marker. Device data come from the fragment arguments through the
 * view model, and locations come from shared preferences keyed by the device's MAC address. Once
 * the map is ready, the markers are drawn and the camera is centred on the phone's last position,
 * asking for location permission first if needed. Tapping a marker fills and shows the card;
 * swiping pages or pressing the arrows highlights the marker at the same index; tapping the map
 * hides the card and redraws plain markers. The marker list is filled in the same order as the
 * locations, so page index, marker index and location index line up.
 */
package it.evrovik.android.connequ.ui.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.DeviceMapRecyclerViewAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentMapBinding
import it.evrovik.android.connequ.model.Location
import it.evrovik.android.connequ.utils.MappaUtils
import it.evrovik.android.connequ.utils.PermissionUtils
import it.evrovik.android.connequ.utils.PiquadroToolbar
import it.evrovik.android.connequ.utils.Utils
import timber.log.Timber

class MapFragment : BaseFragment<FragmentMapBinding, MapViewModel>(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    override var viewModel: MapViewModel? = null
    override var binding: FragmentMapBinding? = null
    override val layoutResource: Int = R.layout.fragment_map

    private var mMap: GoogleMap? = null
    /**
     * Filled by updateMarkers in the same order as positions, so entry i is the marker of
     * positions[i]; an entry is null when addMarker ran with no map.
     */
    private val markers: MutableList<Marker?> = mutableListOf()
    /**
     * The highlighted marker, which resetPreviousMarker turns back to its plain numbered icon at
     * zIndex 5 before another is highlighted; updateMarkers nulls it because the old markers are
     * removed.
     */
    private var previousSelectedMarker: Marker? = null
    private var positions: List<Location>? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set only when the request result grants neither permission; getDeviceLocation then does
     * nothing, and nothing here sets it back to false.
     */
    private var permissionDenied: Boolean = false

    /**
     * Accesso alla Gestione Posizione
     */
    var locationPermissionRequest: ActivityResultLauncher<Array<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because result launchers must exist before the fragment starts;
        // every launch from enableMyLocation or the rationale dialog is answered here. Fine
        // location is checked first; coarse alone also calls enableMyLocation, which now finds a
        // permission held and goes straight to getDeviceLocation.
        locationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions: Map<String, Boolean> ->
            when {
                permissions.getOrDefault(
                    Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                    // Precise location access granted.
                    Timber.i("Precise location access granted.")
                    enableMyLocation()
                }
                permissions.getOrDefault(
                    Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                    // Only approximate location access granted.
                    Timber.i("Only approximate location access granted.")
                    enableMyLocation()
                }
                else -> {
                    // No location access granted.
                    Timber.i("No location access granted.")
                    permissionDenied = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View Model
        viewModel = ViewModelProvider(this)[MapViewModel::class.java]
        // Binding
        binding = FragmentMapBinding.bind(view)

        // bindData must run before the device is read below; with no device or MAC address, an
        // empty key is passed to getDeviceLocations.
        arguments?.let { viewModel?.bindData(it) }

        positions = mSharedPref.getDeviceLocations(viewModel?.device?.macAddress ?: "")

        // Inizializzo la mappa
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        // onMapReady is called later, so positions are already loaded when the markers are drawn.
        mapFragment?.getMapAsync(this)
    }

    /**
     * Manipolazioni della mappa una volta che è disponibile
     * Questo callback è triggered quando la mappa è pronta per essere usata.
     * Qui possiamo aggiungere marker o spostare la telecamera
     * @param googleMap the map that is not null
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Stored before enableMyLocation and updateMarkers, because both reach the map only
        // through mMap.
        mMap = googleMap
        googleMap.setOnMarkerClickListener(this)
        mMap?.setOnMapClickListener(this)
        // Posizione Corrente
        enableMyLocation()

        updateMarkers()
    }

    /**
     * Redrawing gives every marker its plain icon again, so hiding the card also drops the
     * highlight.
     */
    override fun onMapClick(p0: LatLng) {
        binding?.card?.visibility = View.GONE
        updateMarkers()
    }

    /**
     * Returning true consumes the click, so the map's default marker handling does not run;
     * setupCard moves the camera itself. Assigning previousSelectedMarker after setupCard makes
     * the tapped marker the one reset on the next selection.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        setupCard(marker)
        previousSelectedMarker = marker
        return true
    }

    /**
     * Builds a new adapter on every call, so the page list always reflects the current positions.
     */
    private fun setupCard(selectedMarker: Marker) {
        // Imposto l'icona del device
        binding?.ivLogo?.setImageResource(if (viewModel?.device != null) Utils.getDeviceLogo(viewModel?.device!!) else 0)
        binding?.tvTitle?.text = viewModel?.device?.subtitle

        // Adapter del ViewPager2 (Date dei Marker)
        val adapter = DeviceMapRecyclerViewAdapter()
        binding?.vpDate?.adapter = adapter
        if (!positions.isNullOrEmpty()) {
            adapter.updateLocations(positions!!)
        }

        // Listener di scorrimento del ViewPager2 (aggiorna le frecce e il marker selezionato)
        // The callback of an earlier card is replaced, not added to.
        pageChangeCallback?.let { binding?.vpDate?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    binding?.ivArrowLeft?.isClickable = false
                    binding?.ivArrowRight?.isClickable = true
                    binding?.ivArrowLeft?.setImageResource(R.drawable.arrow_left_disable)
                    binding?.ivArrowRight?.setImageResource(R.drawable.arrow_right)
                    // When positions is null its size counts as 1, so the last index is 0.
                    // Example: a single location gives 1 - 1 == 0, which disables both arrows on
                    // page 0.
                    if ((positions?.size
                        ?: 1) - 1 == 0) {
                        binding?.ivArrowRight?.isClickable = false
                        binding?.ivArrowRight?.setImageResource(R.drawable.arrow_right_disable)
                    }
                } else {
                    binding?.ivArrowLeft?.isClickable = true
                    binding?.ivArrowRight?.isClickable = true
                    binding?.ivArrowLeft?.setImageResource(R.drawable.arrow_left)
                    binding?.ivArrowRight?.setImageResource(R.drawable.arrow_right)
                    // Example with 4 locations: pages 1 and 2 enable both arrows, and page 3
                    // equals 4 - 1, so only the right arrow is disabled.
                    if (position == (positions?.size
                        ?: 1) - 1) {
                        binding?.ivArrowRight?.isClickable = false
                        binding?.ivArrowRight?.setImageResource(R.drawable.arrow_right_disable)
                    }
                }
                // Keeps the map highlight and camera on the location of the page just shown.
                selectMarker(position)
            }
        }
        binding?.vpDate?.registerOnPageChangeCallback(pageChangeCallback!!)

        // Imposto il listener del pulsante freccia sinistra
        binding?.ivArrowLeft?.setOnClickListener {
            // Steps back one page only when not on the first page; changing currentItem fires
            // onPageSelected, which updates the arrows and the marker.
            val currentItem = binding?.vpDate?.currentItem?: 0
            if (currentItem != 0) {
                binding?.vpDate?.currentItem = currentItem - 1
            }
        }

        // Disabilito il pulsante freccia destra se non ci sono posizioni o c'è solo una data
        if (positions == null || positions?.size == 1) {
            binding?.ivArrowRight?.setImageResource(R.drawable.arrow_right_disable)
            binding?.ivArrowRight?.isClickable = false
        } else {
            binding?.ivArrowRight?.setImageResource(R.drawable.arrow_right)
            binding?.ivArrowRight?.isClickable = true
        }

        // Imposto il listener del pulsante freccia destra
        binding?.ivArrowRight?.setOnClickListener {
            // Moves forward one page; onPageSelected then refreshes the arrows and the highlighted
            // marker.
            val currentItem = binding?.vpDate?.currentItem?: 0
            if (currentItem < 9) {
                binding?.vpDate?.currentItem = currentItem + 1
            }
        }

        // Ottengo l'indice del marker selezionato
        val index = positions?.indexOfFirst { location ->
            location.latitude == selectedMarker.position.latitude && location.longitude == selectedMarker.position.longitude
        } ?: 0

        // Aggiorno il marker selezionato
        val newMarkerIcon = MappaUtils.getMarkerIcon(requireContext(), index + 1, true)
        // The index is found by exact latitude and longitude equality with the tapped marker. The
        // highlighted icon uses index + 1, the same number the plain icon from updateMarkers
        // shows, and zIndex 10 draws it above the plain markers at 5.
        selectedMarker.setIcon(newMarkerIcon?.let { BitmapDescriptorFactory.fromBitmap(it) })
        selectedMarker.zIndex = 10f

        // Imposto la data del Device
        binding?.vpDate?.currentItem = index

        // Imposto la visibilità a visibile
        binding?.card?.visibility = View.VISIBLE

        // Con questo richiamo la camera viene lasciata nella posizione del Marker
        mMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(selectedMarker.position.latitude, selectedMarker.position.longitude)))
    }

    /**
     * Seleziono un Marker nella mappa
     */
    private fun selectMarker(position: Int) {
        // Resetting first keeps at most one marker highlighted.
        resetPreviousMarker()

        // Cerco il nuovo marker da selezionare
        val selectedMarker = markers[position]
        // Relies on markers and the adapter both being built from positions, so page position
        // picks the marker of the same location.
        if (selectedMarker != null) {
            // Aggiorno il marker selezionato
            val newMarkerIcon = MappaUtils.getMarkerIcon(requireContext(), position + 1, true)
            selectedMarker.setIcon(newMarkerIcon?.let { BitmapDescriptorFactory.fromBitmap(it) })
            selectedMarker.zIndex = 10f
            previousSelectedMarker = selectedMarker

            // Con questo richiamo la camera viene lasciata nella posizione del Marker
            mMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(selectedMarker.position.latitude, selectedMarker.position.longitude)))
        }
    }

    /**
     * Reset del Marker precedentemente selezionato
     */
    private fun resetPreviousMarker() {
        if (previousSelectedMarker != null) {
            // A Marker carries no index here, so its number comes back from its coordinates.
            // Example: the marker at positions[2] gets the plain icon numbered 3.
            val previousIndex =
                positions?.indexOfFirst { location ->
                    location.latitude == previousSelectedMarker?.position?.latitude &&
                            location.longitude == previousSelectedMarker?.position?.longitude } ?: 0
            val previousMarkerIcon = MappaUtils.getMarkerIcon(requireContext(), previousIndex + 1)
            previousSelectedMarker?.setIcon(previousMarkerIcon?.let { BitmapDescriptorFactory.fromBitmap(it) })
            previousSelectedMarker?.zIndex = 5f
        }
    }

    /**
     * Attivo la localizzazione/ricerca del device
     */
    private fun enableMyLocation() {
        // The context check avoids requireContext throwing while the fragment is detached.
        if (context != null) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Permesso già concesso: cerco la posizione
                getDeviceLocation()
                // With either permission already held, no request or dialog is shown.
                return
            }
        }

        activity?.let {
            // The dialog gets the launcher so that the user can start the same request from there.
            if (ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Provide an additional rationale to the user. This would happen if the user denied the
                // request previously, but didn't mark it as "permanent", i.e., the user has not ticked
                // the "Don't ask again" checkbox.
                PermissionUtils.RationaleDialog.newInstance(locationPermissionRequest).show(it.supportFragmentManager, "dialog")
                return
            }
        }

        // Richiedo i permessi di localizzazione
        locationPermissionRequest?.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        ))
    }

    /**
     * Ricerco l'ultima posizione del Device tramite GPS del cellulare
     */
    private fun getDeviceLocation() {
        try {
            // After a denial the camera is left where it is and no location call is made.
            if (!permissionDenied) {
                if (context != null) {
                    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
                    // lastLocation yields a task whose result can be null when no fix is cached;
                    // the fixed default coordinates are used then.
                    val locationResult = fusedLocationProviderClient.lastLocation
                    locationResult.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val lastKnownLocation = task.result
                            val latLng = if (lastKnownLocation != null) {
                                LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
                            } else  {
                                // Posizione di default
                                LatLng(41.8905731, 12.4901099)
                            }

                            // Zoom 15 is applied to both the real and the default position.
                            mMap?.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(latLng, 15f))
                        } else {
                            Timber.d("Current location is null. Using defaults.")
                            Timber.e("Exception: %s", task.exception)
                            val latLng = LatLng(41.8905731, 12.4901099)
                            mMap?.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(latLng, 15f))
                            // Only the failure path turns off the my-location button.
                            mMap?.uiSettings?.isMyLocationButtonEnabled = false
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException from the location call is only logged, and the camera is not
            // moved.
            Timber.e("Exception: %s", e.message)
        }
    }

    /**
     * Abilito i marker nella mappa
     */
    private fun updateMarkers() {
        // With no locations the map is left untouched, so markers drawn earlier stay.
        if (!positions.isNullOrEmpty()) {
            // clear removes every marker from the map, so the stored Marker references are dropped
            // together with the previous selection.
            mMap?.clear()
            markers.clear()
            previousSelectedMarker = null

            for ((index, location) in positions!!.withIndex()) {
                Timber.i("LatLng[" + location.latitude + ", " + location.longitude + "]")

                val newMarker = mMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(location.latitude, location.longitude))
                        .icon(MappaUtils.getMarkerIcon(requireContext(), index + 1)?.let { BitmapDescriptorFactory.fromBitmap(it) })
                        .zIndex(5f)
                )
                markers.add(newMarker)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the toolbar title and back action are set again after returning
        // to this screen; the back arrow goes through the activity's back dispatcher.
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(R.string.ultime_posizioni)
            setLeftActionImage(R.drawable.icon_arrow_back, { activity?.onBackPressedDispatcher?.onBackPressed() }, R.string.back)
        }
    }
}
