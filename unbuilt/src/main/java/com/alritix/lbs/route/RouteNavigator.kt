package com.alritix.lbs.route

import com.alritix.connection.HttpClient

internal class RouteNavigator: Runnable 
{
    private lateinit var params: Any

    override fun run() 
    {
         // Any exception, including an interrupted sleep, is swallowed and the run ends silently.
         try 
         {
             Thread.sleep(500)

             val httpClient: HttpClient = HttpClient()
             // params is never assigned, so reading it throws and ends the run
             val requestParams = params
         }
         catch (e: Exception) 
         {
         }
         finally 
         { 
             // Runs whether or not the try body failed.
             System.gc()
         }
    }
}
