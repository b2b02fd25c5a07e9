/*
 * Runs a fixed startup sequence for the given agent on its own thread, passing the value of
 * e.a(agent) through each step; it stops with a failure log if e.b(agent) returns false, and any
 * exception is logged and passed to a.b.a rather than ending the thread.
 */
package unnamed;

import com.testin.agent.base.TestinGVariables;

public class AgentInitThread extends Thread{
	
	final com.testin.agent.a.e agent;
	
	private AgentInitThread(com.testin.agent.a.e agent){
		this.agent = agent;
	}

	public AgentInitThread(com.testin.agent.a.e agent, AgentInitThread unused){
		this(agent);
	}
	
	@Override
	public void run () {
		try{
			TestinGVariables.c().e = com.testin.agent.a.e.a(agent);
			
			if(!com.testin.agent.a.e.b(agent)) {
				com.testin.agent.base.b.a("TestinAgent Init Failled.");
				return;
			}
			
			com.testin.agent.a.e.a(agent, com.testin.agent.a.e.a(agent));
			
			// Installs the process-wide default handler, used by any thread that has no handler of
			// its own.
			Thread.setDefaultUncaughtExceptionHandler(
					com.testin.agent.a.b.a(com.testin.agent.a.e.a(agent)));
            
			com.testin.agent.d.b.a(com.testin.agent.a.e.a(agent));
            
			agent.d(com.testin.agent.a.e.a(agent));

			com.testin.agent.a.e.b(agent,com.testin.agent.a.e.a(agent));
			com.testin.agent.base.b.a("TestinAgent Init Successed");
		} catch (Exception e) {
			com.testin.agent.base.b.a("TestinAgent Init Failled.");
			com.testin.agent.a.b.a(e);
		}
		super.run();
	}

}
