/*
 * Process-wide registry of service farms keyed by farm name, reached through the instance that
 * getInstance creates on first use. Farms are added with registServiceFarm. Every other method
 * looks a farm up by name and delegates to it, and most turn a ServiceFarmException into a
 * ConnectionPoolException.
 */
package ec02.af.utils;

import ec02.af.data.ServiceFarm;
import ec02.af.data.ServiceNode;
import ec02.exception.ServiceFarmException;

import java.util.HashMap;
import java.util.Map;

public class ConnectionPool {
	private static ConnectionPool connectionPool;
	
	private final Map<String, ServiceFarm> farms = new HashMap<String, ServiceFarm>();

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ConnectionPool() {
		
	}
	
	/**
	 * Always throws, so the single instance cannot be copied through clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	public static ConnectionPool getInstance() {
		if (connectionPool == null) {
			connectionPool = new ConnectionPool();
		}
		return connectionPool;
	}
	
	/**
	 * An unknown farm name is rejected with a ConnectionPoolException before the farm is asked for
	 * a node.
	 */
	public ServiceNode obtainActiveConnection (String farmName) throws ConnectionPoolException {
		if (!(farms.containsKey(farmName))) {
			throw new ConnectionPoolException("service farm not found : " + farmName);
		}
		ServiceNode node = null;
		try {
			node = farms.get(farmName).getService();
		} catch (ServiceFarmException e) {
			throw new ConnectionPoolException("get service error", e);
		}
		return node;
	}
	
	/**
	 * Asks the farm for the node registered under name rather than any available node.
	 */
	public ServiceNode obtainActiveConnection (String farmName, String name) throws ConnectionPoolException {
		ServiceNode node = null;
		try {
			node = farms.get(farmName).getService(name);
		} catch (ServiceFarmException e) {
			throw new ConnectionPoolException("get service error", e);
		}
		return node;
	}
	
	public void connectionError (String farmName, String name) {
		farms.get(farmName).manageError(name);
	}
	
	public void registServiceNode (String farmName, ServiceNode serviceNode) throws ConnectionPoolException {
		try {
			farms.get(farmName).registServiceNode(serviceNode);
		} catch (ServiceFarmException e) {
			throw new ConnectionPoolException("regist node error", e);
		}
	}
	
	public void unRegistServiceNode (String farmName, ServiceNode serviceNode) {
		farms.get(farmName).unRegistServiceNode(serviceNode);
	}
	
	/**
	 * A farm whose name is already present replaces the earlier one, because HashMap.put
	 * overwrites the old value.
	 */
	public void registServiceFarm (ServiceFarm serviceFarm) {
		farms.put(serviceFarm.getName(), serviceFarm);
	}
	
}
