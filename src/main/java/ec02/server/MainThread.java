/*
 * Starts the cache thread, then builds a Jetty server on the cold Listener port and blocks in join
 * for as long as the server runs. Every HTTP request, on whichever thread Jetty uses, goes through
 * one shared EC02Handler, the branch chosen only by the target path.
 */
package ec02.server;

import ec02.data.CacheData;
import ec02.data.CallerFacade;
import ec02.interfaces.constant.IConfiguration;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;
import ec02.utils.ECLog;
import ec02.utils.ECValidation;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.IO;

/**
 * The process's main thread: serves EC02Handler on the cold Listener's port through Jetty. A
 * POST body goes to handle (with the request's mode parameter as the reply size limit), POST
 * /verify to verifyAFConfig and POST /reload to reloadConfig; a null answer is an empty body.
 */
public class MainThread implements Runnable, IConstant, IMessage {
	/**
	 * One handler shared by all request threads.
	 */
	private final EC02Handler handler = new EC02Handler();

	@Override
	public void run() {
		Thread cache = new Thread(CacheData.getInstance());
		// Daemon, so it does not keep the JVM alive once the server thread ends.
		cache.setDaemon(true);
		cache.start();

		// A missing Listener element gives null here and a NullPointerException below; a port that
		// is not a number makes parseInt throw.
		HashMap<String, String> listener = CallerFacade.getColdConfig().get(IConfiguration.Cold.LISTENER);
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setPort(Integer.parseInt(listener.get(IConfiguration.Cold.LISTENER_PORT)));
		// The backlog is applied only when it is a positive number; otherwise Jetty's default
		// accept queue size stays.
		if (ECValidation.isPositiveNumber(listener.get(IConfiguration.Cold.LISTENER_BACKLOG))) {
			connector.setAcceptQueueSize(Integer.parseInt(listener.get(IConfiguration.Cold.LISTENER_BACKLOG)));
		}
		server.addConnector(connector);
		server.setHandler(new AbstractHandler() {
			@Override
			public void handle(String target, Request baseRequest, HttpServletRequest request,
					HttpServletResponse response) throws IOException {
				String body = IO.toString(request.getInputStream(), EC_ENCODING_STREAM);
				String mode = request.getParameter("mode");
				String answer;
				if ("/verify".equals(target)) {
					answer = handler.verifyAFConfig(body);
				} else if ("/reload".equals(target)) {
					answer = handler.reloadConfig(body);
				} else {
					// Without a mode parameter the limit is Integer.MAX_VALUE; a non-numeric mode
					// throws NumberFormatException out of this handler.
					answer = handler.handle(body, mode == null ? Integer.MAX_VALUE : Integer.parseInt(mode));
				}
				response.setCharacterEncoding(EC_ENCODING_STREAM);
				response.setContentType("text/xml");
				if (answer != null) {
					response.getWriter().write(answer);
				}
				// Marks the request as answered so Jetty does not treat it as unhandled.
				baseRequest.setHandled(true);
			}
		});
		try {
			server.start();
			ECLog.i(MSG_SERVER_STARTED);
			server.join();
		} catch (Exception e) {
			ECLog.f(e);
			// A start or join failure ends the process after the fatal log, with exit status 0.
			System.exit(0);
		}
	}
}
