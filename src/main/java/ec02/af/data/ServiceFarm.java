/*
 * Routes requests to registered ServiceNodes by round robin (RR) or by context matching (RC), with
 * the method fixed when the farm is built. Registration stores each node by its seq and, for RR,
 * appends it to a rotation queue. It also records the node's context, priority and resource in the
 * shared information map under seq-plus-suffix keys. RC routing takes the nodes whose context
 * equals the longest matching prefix of the request, then narrows them by lowest priority, lowest
 * use and lowest seq. manageError counts errors per node in information, and once a count reaches
 * sensitivityThreshold it takes the node out of rotation. A second ServiceFarm that shares the
 * same map or queue then runs on its own thread, sleeps disablePeriod and puts the node back.
 */
package ec02.af.data;

import ec02.enums.ERoutingMethod;
import ec02.exception.ServiceFarmException;
import ec02.interfaces.constant.IConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class ServiceFarm implements Runnable, IConstant {
    
    private String name          = null;
    /**
     * Passed to Thread.sleep in run, so it is in milliseconds.
     */
    private int disablePeriod    = 0;
    /**
     * Compared with a node's error counter, which is 0 after the first error. With a threshold of
     * 2, the third error suspends the node (counter 0, 1, 2).
     */
    private int sensitivityThreshold= 0;
    private ERoutingMethod method= ERoutingMethod.RR;
    private Map<Integer, ServiceNode> nodes;
    /**
     * Per seq, holds the context, priority, resource and error counter, each under seq plus its
     * suffix constant.
     */
    private Map<String, Object> information;
    /**
     * Created only by the method-taking constructor when the method is RR; otherwise it stays
     * null.
     */
    private Queue<ServiceNode> serviceQueue;//for round robin
    
    /**
     * Set only in the re-enable instances that run() uses.
     */
    private ServiceNode _suspendNode = null;
    
    /**
     * @param method
     */
    public ServiceFarm(ERoutingMethod method) {
        // Synchronized, since the re-enable threads write to the same maps.
        this.nodes       = Collections.synchronizedMap(new HashMap<Integer, ServiceNode>());
        this.information = Collections.synchronizedMap(new HashMap<String, Object>());
        this.method      = method;
        // For RC the queue stays null, which is why unRegistServiceNode checks it before use.
        if(ERoutingMethod.RR.equals(method)) this.serviceQueue = new LinkedBlockingQueue<ServiceNode>();
    }
    
    /**
     * @param nodes
     * @param information
     * @param suspendNode
     * @param method
     * @param disablePeriod
     */
    public ServiceFarm(Map<Integer, ServiceNode> nodes, Map<String, Object> information, ServiceNode suspendNode, ERoutingMethod method, int disablePeriod) {
        // Builds the RC re-enable task. It shares the live farm's maps, so run() puts the node
        // back into the same nodes map.
        this.nodes           = nodes;
        this.information     = information;
        this._suspendNode    = suspendNode;
        this.method          = method;
        this.disablePeriod   = disablePeriod;
    }
    
    /**
     * @param queue
     * @param information
     * @param suspendNode
     * @param method
     * @param disablePeriod
     */
    public ServiceFarm(Queue<ServiceNode> queue, Map<String, Object> information, ServiceNode suspendNode, ERoutingMethod method, int disablePeriod) {
        // The RR counterpart shares the live queue. nodes stays null here, since run() uses only
        // the queue for RR.
        this.serviceQueue    = queue;
        this.information     = information;
        this._suspendNode    = suspendNode;
        this.method          = method;
        this.disablePeriod   = disablePeriod;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the method
     */
    public ERoutingMethod getMethod() {
        return method;
    }

    /**
     * @param method the method to set
     */
    public void setMethod(ERoutingMethod method) {
        this.method = method;
    }

    /**
     * @return the disablePeriod
     */
    public int getDisablePeriod() {
        return disablePeriod;
    }

    /**
     * @param disablePeriod the disablePeriod to set
     */
    public void setDisablePeriod(int disablePeriod) {
        this.disablePeriod = disablePeriod;
    }

    /**
     * @param sensitivityThreshold the sensitivityThreshold to set
     */
    public void setSensitivityThreshold(int sensitivityThreshold) {
        this.sensitivityThreshold = sensitivityThreshold;
    }

    /**
     * @return the sensitivityThreshold
     */
    public int getSensitivityThreshold() {
        return sensitivityThreshold;
    }

    /**
     * @param node serviceNode
     * @throws ServiceFarmException
     */
    public void registServiceNode(ServiceNode node) throws ServiceFarmException {
        // The duplicate check runs before any change, so a rejected node leaves the queue and both
        // maps untouched.
        if(nodes.containsKey(node.getSeq()))
            throw new ServiceFarmException("dupplicate node id : "+node.getSeq());
        // Queue order is registration order, and round robin serves nodes in that order.
        if(ERoutingMethod.RR.equals(method)) serviceQueue.add(node);
        nodes.put(node.getSeq(), node);
        
        // set service information
        String _context          = node.getSeq()+CONTEXT_KEY_SUFFIX;
        String _priority         = node.getSeq()+PRIORITY_KEY_SUFFIX;
        String _resource         = node.getSeq()+RESOURCE_KEY_SUFFIX;
        
        String _nodeContext      = node.getContext();
        int _nodePriority        = node.getPriority();
        String _nodeResource     = node.getResource();
        
        information.put(_context, _nodeContext);
        information.put(_priority, _nodePriority);
        information.put(_resource, _nodeResource);
    }
    
    /**
     * @param contx
     * @return the serviceNode
     * @throws ServiceFarmException
     */
    public ServiceNode getService(String contx) throws ServiceFarmException {
        // The method check runs before the argument check, so an RR farm reports the unsupported
        // method even for a null context.
        this.isValidMethod(ERoutingMethod.RC);
        if(null == contx || contx.isEmpty())
            throw new ServiceFarmException("context is null or empty");
        return this.routingContext(contx);
    }
    
    /**
     * Picks the next node in round-robin order.
     * 
     * @return the serviceNode
     * @throws ServiceFarmException
     */
    public ServiceNode getService() throws ServiceFarmException {
        this.isValidMethod(ERoutingMethod.RR);
        return this.roundRobin();
    }
    
    /**
     * @param serviceNode
     */
    public void unRegistServiceNode(ServiceNode serviceNode) {
        // Removes the node from nodes and, when a queue exists, from the queue, so neither routing
        // path can return it.
        ServiceNode node = nodes.remove(serviceNode.getSeq());
        if(null != serviceQueue) serviceQueue.remove(node);
    }
    
    /**
     * @param seq
     */
    private void suspendService(int seq) {
        // Looked up before any removal, so the re-enable task gets the node object itself.
        ServiceNode node = nodes.get(seq);
        
        // suspend according to routing method
        if(ERoutingMethod.RC == method){
            // Under RC, leaving nodes is what hides the node from routingContext until the task
            // puts it back.
            nodes.remove(seq);
            new Thread(new ServiceFarm(nodes, information, node, ERoutingMethod.RC, disablePeriod)).start();
        }
        else if(ERoutingMethod.RR == method){
            // In RR only the queue loses the node; it stays in nodes. A node already out of the queue
            // is suspended already and gets no second re-enable thread.
            if(serviceQueue.remove(node))
                new Thread(new ServiceFarm(serviceQueue, information, node, ERoutingMethod.RR, disablePeriod)).start();
        }
    }
    
    /**
     * @param resource
     * @return
     */
    private Map<String, Integer> increaseError(String resource) {
        // Iterating a Collections.synchronizedMap view requires holding the map's lock, hence the
        // block below.
        Set<Map.Entry<Integer, ServiceNode>> entries = nodes.entrySet();
        Map<String, Integer> failedNodes = new HashMap<String, Integer>();
        int seq = 0;
        String threshold = "";
        int thresholdVal = 0;
        
        synchronized(nodes){
            for(Map.Entry<Integer, ServiceNode> i : entries){
                // Every node that reports this resource is charged. failedNodes maps each counter
                // key to that node's seq for manageError.
                if(i.getValue().isResource(resource)){
                    seq = i.getValue().getSeq();
                    threshold = String.valueOf(seq)+THRESHOLD_KEY_SUFFIX;
                    failedNodes.put(threshold, seq);
                    if(this.information.containsKey(threshold)){
                        thresholdVal = (int) this.information.get(threshold);
                        this.information.put(threshold, ++thresholdVal);
                    }
                    else this.information.put(threshold, 0);
                }
            }
        }
        
        return failedNodes;
    }
    
    public void manageError(String resource) {
        Map<String, Integer> failedNodes = this.increaseError(resource);
        String key = "";
        int errorThreshold = 0;
        
        for(Map.Entry<String, Integer> i : failedNodes.entrySet()){
            key = i.getKey();
            // Reads back the counter that increaseError just wrote for this node.
            errorThreshold = (int) this.information.get(key);
            if(errorThreshold >= sensitivityThreshold)
                this.suspendService(i.getValue());
        }
    }
    
    /**
     * @param context
     * @return boolean
     */
    public boolean isAvailableContext(String context) {
        // Checks every value in information, so it is true when any registered node's context
        // string is stored there.
        return this.information.containsValue(context);
    }
    
    /**
     * Find nearest context
     * 
     * @param keys
     * @param contexts
     * @param searchContext
     * @return candidate node sequences
     * @throws ServiceFarmException 
     */
    private static List<Integer> getNearestContext(Integer[] keys,
            List<String> contexts, String searchContext) throws ServiceFarmException {
        if(null == contexts) throw new ServiceFarmException("context list is null");
        if(null == keys) throw new ServiceFarmException("key set is null");
        
        int numOfContxt          = contexts.size();
        if(numOfContxt != keys.length) throw new ServiceFarmException("context not compatible with key");
        
        boolean isFoundContext   = false;
        List<Integer> candidates = new ArrayList<Integer>();
        String checkString       = "";
        // Matching shortens the request one character at a time from the end. With nodes "ab" and
        // "a" and a request "abc", "abc" finds nothing and "ab" matches, so only the "ab" node is
        // a candidate. Null or empty contexts never match, and every node with the same matching
        // context is added.
        int length               = searchContext.length();
        
        while (length > 0) {
            checkString = searchContext.substring(0, length);
            for(int i=0 ; i < numOfContxt ; i++){
                String s = contexts.get(i);
                // if s equals the expected context,
                if(null != s && !s.isEmpty() && s.equals(checkString)){
                    isFoundContext = true;
                    candidates.add(keys[i]);
                }
            }
            // Stops at the first length with a match, so only the longest matching prefix counts.
            if(isFoundContext) break;
            length--;
        }
        
        // Reached when no prefix of the request, down to its first character, equals any node's
        // context.
        if (candidates.size() < 1) throw new ServiceFarmException("not founded context");
        return candidates;
    }
    
    /**
     * @param nodes
     * @return list
     */
    private List<Integer> chkPriority(List<Integer> nodes) {
        // Keeps every candidate that shares the smallest priority value. Priorities 2, 1, 1 keep
        // the two nodes with 1, in their list order.
        List<Integer> lists = new ArrayList<Integer>();
        int bestPrior       = 0;
        String prior        = "";
        int minimum         = Integer.MAX_VALUE;
        for(int i=0, len = nodes.size() ; i < len ; i++){
            int seq = nodes.get(i);
            prior   = String.valueOf(seq)+PRIORITY_KEY_SUFFIX;
            // Unboxes the Integer that registServiceNode stored for this node.
            bestPrior = (int) this.information.get(prior);
            if(bestPrior < minimum){
                minimum = bestPrior;
                lists.clear();
                lists.add(seq);
            }
            else if(bestPrior == minimum){
                lists.add(seq);
            }
        }
        return lists;
    }
    
    /**
     * @param nodes
     * @return list
     */
    private List<Integer> chkLeaseUtilize(List<Integer> nodes) {
        List<Integer> lists = new ArrayList<Integer>();
        int minimum         =  Integer.MAX_VALUE;
        int temp            =  0;
        ServiceNode node    =  null;
        for(int i=0, len = nodes.size() ; i < len ; i++){
            int seq = nodes.get(i);
            node    = this.nodes.get(seq);
            // Same narrowing by getAmountOfUse: all nodes tied at the lowest value stay.
            temp    = node.getAmountOfUse();
            if(temp < minimum){
                minimum = temp;
                lists.clear();
                lists.add(seq);
            }
            else if(temp == minimum){
                lists.add(seq);
            }
        }
        return lists;
        
    }

    /**
     * @param nodes
     * @return the seq
     */
    private int chkSequenceService(List<Integer> nodes) {
        // The final tie-break returns the smallest seq, so the result is always a single node.
        int minimum = Integer.MAX_VALUE;
        int seq = 0;
        for(int i=0, len = nodes.size() ; i < len ; i++){
            seq = nodes.get(i);
            if(seq < minimum)
                minimum = seq;
        }
        return minimum;
    }
    
    /**
     * @return node
     * @throws ServiceFarmException
     */
    private ServiceNode roundRobin() throws ServiceFarmException {
        ServiceNode node = null;
        
        // routing round robin
        node = serviceQueue.poll();
        if(null == node) throw new ServiceFarmException("service unavailable");
        serviceQueue.add(node);
        
        return node;
    }
    
    /**
     * @param context
     * @return node
     * @throws ServiceFarmException
     */
    private ServiceNode routingContext(String context) throws ServiceFarmException {
        List<String> contexts = new ArrayList<String>();
        ServiceNode node = null;
        
        int seq = 0;
        Integer[] keys = null;
        
        // node structuring for simplicity
        synchronized(nodes){
            // Copies seqs and contexts into parallel position-indexed structures under the lock,
            // so getNearestContext can map a matching position back to its seq.
            keys = new Integer[nodes.size()];
            for (Map.Entry<Integer, ServiceNode> i : nodes.entrySet()) {
                node = i.getValue();
                keys[seq] = node.getSeq();
                contexts.add(seq++, node.getContext());
            }
        }
        
        // find the destination node
        List<Integer> candidates = getNearestContext(keys, contexts, context);
        seq = 0;

        // best service check
        if(candidates.size() == 1){
            seq = candidates.get(0);
            node = nodes.get(seq);
        }
        else if((candidates = chkPriority(candidates)).size() == 1){
            seq = candidates.get(0);
            node = nodes.get(seq);
        }
        else if((candidates = chkLeaseUtilize(candidates)).size() == 1){
            seq = candidates.get(0);
            node = nodes.get(seq);
        }
        else{
            seq = chkSequenceService(candidates);
            node = nodes.get(seq);
        }
        // nodes is read again after the lock is released, so a node that has left nodes by then
        // produces this exception.
        if(null == node) throw new ServiceFarmException("service not available");
        // Only context routing records the request; roundRobin does not call this.
        node.increaseRequestCount();
        
        return node;
    }
    
    /**
     * @param expectedMethod
     * @throws ServiceFarmException
     */
    private void isValidMethod(ERoutingMethod expectedMethod) throws ServiceFarmException {
        // Enum constants are singletons, so identity comparison is enough here.
        if(this.method != expectedMethod)
            throw new ServiceFarmException("unsupport method : "+method.getFullMethodName());
    }
    
    @Override
    public void run() {
        try{
            // If the sleep is interrupted, the catch leaves the node out of rotation and its
            // counter unchanged.
            Thread.sleep(disablePeriod);
            int seq = _suspendNode.getSeq();
            String threshold = String.valueOf(seq)+THRESHOLD_KEY_SUFFIX;
            // Storing -1 means the next error raises the counter to 0, the same as a fresh node's
            // first error.
            information.put(threshold, -1); //reset threshold
            if(ERoutingMethod.RC.equals(method))
            	nodes.put(seq, this._suspendNode);
            else if(ERoutingMethod.RR.equals(method))
            	serviceQueue.add(this._suspendNode);
        }
        catch(InterruptedException e){
        }
    }
}
