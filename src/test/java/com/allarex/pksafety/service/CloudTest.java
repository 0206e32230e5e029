/*
 * Robolectric tests for the services that talk to the management server, run against a local
 * ManagementServer on a free port whose address is stored as the app's server URL. Robolectric
 * only records services the app starts. start therefore builds and runs each one, and await keeps
 * delivering responses and starting newly requested services until a condition holds. Every
 * service started this way is kept in services for allStopped, and each intent's "action" extra
 * goes into actions. The server's devices, tokens, apps, systemInfo and logLines are the results
 * the tests check.
 */
package com.allarex.pksafety.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.provider.Settings;

import com.allarex.pksafety.app.AppController;
import com.allarex.server.ManagementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {

	/**
	 * The device id given to the app through ANDROID_ID; the server's maps are checked under this
	 * key.
	 */
	static final String ID = "device-7";
	ManagementServer server;
	Application app;
	final List<Service> services = new ArrayList<>();
	final List<String> actions = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server = ManagementServer.start(0);
		AppController.putStringPreference(app, "MANAGEMENT_SERVER_URL",
				"https://localhost:" + server.server.getAddress().getPort());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ID);
	}

	@After
	public void tearDown() {
		// Stops the server with no delay so the next test can start its own.
		server.server.stop(0);
	}

	// Starts a service the way Android would, as the app's code asked for it.
	void start(Intent intent) throws Exception {
		// Records the "action" extra, which is null for intents that carry none.
		actions.add(intent.getStringExtra("action"));
		// The service class comes from the intent's component; asSubclass throws if it is not a
		// Service.
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		// Creates the service and delivers one start command with flags 0 and start id 1, as the
		// system would.
		services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
	}

	void start(Class<? extends Service> type) throws Exception {
		start(new Intent(app, type));
	}

	// Delivers Volley's responses and runs every service the app starts meanwhile, until done.
	void await(BooleanSupplier done) throws Exception {
		// At most 200 rounds of 50 ms, about ten seconds, ending early once done holds.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			// The pause gives network threads time to post their results; idling the main looper
			// then delivers them.
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
			Intent started;
			// Drains every start request recorded so far, including ones made by services started
			// in this same round.
			while ((started = shadowOf(app).getNextStartedService()) != null)
				start(started);
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * True for an empty list, and false as soon as any started service has not stopped itself.
	 */
	boolean allStopped() {
		for (Service service : services)
			if (!shadowOf(service).isStoppedBySelf())
				return false;
		return true;
	}

	boolean logged(String text) {
		return server.logLines.toString().contains(text);
	}

	@Test
	public void startupTasksProvisionThenSendSystemInfoAndPackageList() throws Exception {
		// The short task must first register the device, checked through server.devices, before
		// the long task sends system info and the package list.
		new ShortDelayTask(app).run();
		await(() -> server.devices.contains(ID));
		new LongDelayTask(app).run();
		await(() -> server.systemInfo.containsKey(ID) && logged("Package list updated") && allStopped());
		// The uploaded list must mark the app's own package as true.
		assertTrue(server.apps.get(ID).contains("\"" + app.getPackageName() + "\":true"));
		assertTrue(server.systemInfo.get(ID).contains("\"model\""));
	}

	@Test
	public void deleteEmptiesTheListOnTheServer() throws Exception {
		// The device is registered directly so login succeeds without running provisioning.
		server.devices.add(ID);
		start(AppListToCloudService.class);
		await(() -> server.apps.containsKey(ID));
		start(DeleteCloudAppsService.class);
		await(() -> !server.apps.containsKey(ID) && allStopped());
	}

	@Test
	public void unprovisionedLoginIsRefusedAndReported() throws Exception {
		// With no registered device, login is refused: "Login failed" is logged and the server
		// issues no token and stores no list.
		start(AppListToCloudService.class);
		await(() -> logged("Login failed") && allStopped());
		assertTrue(server.tokens.isEmpty());
		assertTrue(server.apps.isEmpty());
	}

	@Test
	public void actionArrivesAsLogLine() throws Exception {
		TimerScheduler.sendActionWithValue(app, "Test action", "Ok");
		await(() -> logged("Test action"));
		assertTrue(logged("\"value\":\"Ok\"") && logged(ID));
	}

	@Test
	public void withoutServerEachServiceReportsFailureAndStops() throws Exception {
		// The server is stopped before any service runs, so every request fails.
		server.server.stop(0);
		start(ProvisionService.class);
		start(SystemInfoService.class);
		start(AppListToCloudService.class);
		start(DeleteCloudAppsService.class);
		start(new Intent(app, WebLoggingService.class).putExtra("action", "a"));
		// AppList and Delete report their failed login through two more WebLoggingService starts
		await(() -> services.size() == 7 && allStopped());
		List<String> tags = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			tags.add(item.tag);
		assertTrue(tags.containsAll(List.of("ProvisionService", "LoginSession", "WebLoggingService")));
		// Exactly two failure reports, one each from AppListToCloudService and
		// DeleteCloudAppsService.
		assertEquals(2, Collections.frequency(actions, "Login failed, may be network issue"));
	}
}
